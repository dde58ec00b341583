/*
 * Handles one-to-one chat sending as a no-op; sendMessageAsync ignores its param.
 */
package com.huawei.message;

import com.huawei.message.param.Param;

public class SingleChatSeesion implements ChatSession
{
    
    @Override
    public void sendMessageAsync(Param sigleParam)
    {
        
    }
    
}
