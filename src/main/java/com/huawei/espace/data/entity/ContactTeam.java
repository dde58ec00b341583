package com.huawei.espace.data.entity;

public class ContactTeam  {
}
