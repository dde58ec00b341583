package com.huawei.espace.data.instantmessage;

/**
 * What a request for a chat's earlier messages asked for, handed back with the messages it got.
 */
public class GetHistoryMessageInfo {
}
