package com.huawei.anyoffice.sdk.doc.util;

/**
 * One entry of an archive, as the archive listing gives it.
 */
public class CompressObject
{
}
