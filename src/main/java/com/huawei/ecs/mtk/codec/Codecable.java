package com.huawei.ecs.mtk.codec;

/**
 * An object that walks its own fields through a codec stream. The same traverse call encodes
 * (on an out stream) and decodes (on an in stream): each io call returns the value to keep.
 */
public interface Codecable
{
    /**
     * Each field is assigned from its io call, so one method serves both encoding and decoding.
     */
    void traverse(CodecStream stream) throws DecodeException;
}
