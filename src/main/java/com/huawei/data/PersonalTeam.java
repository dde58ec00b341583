package com.huawei.data;

public class PersonalTeam {
}
