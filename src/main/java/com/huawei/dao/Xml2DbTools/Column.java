package com.huawei.dao.Xml2DbTools;

public class Column {
}
