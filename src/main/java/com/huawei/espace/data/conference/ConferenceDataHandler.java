package com.huawei.espace.data.conference;

public class ConferenceDataHandler  {
}
