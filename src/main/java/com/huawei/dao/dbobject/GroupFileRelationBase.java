package com.huawei.dao.dbobject;

public class GroupFileRelationBase {
}
