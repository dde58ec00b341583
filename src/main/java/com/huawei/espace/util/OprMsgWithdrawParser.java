/*
 * Builds the label for a withdrawn message. The sender becomes the localized "you" when it is the
 * current user, or the quoted original nickname otherwise. The nickname overload then fills that
 * name into the withdraw-hint string.
 */
package com.huawei.espace.util;

import android.content.Context;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.data.entity.InstantMessage;

public final class OprMsgWithdrawParser implements IOprMsgWithdrawParser {

    @Override
    public String showLabel(Context ctx, InstantMessage msg) {

        if (CommonVariables.getIns().isSelf(msg.getFromId())) {
            return showLabel(ctx, ctx.getString(R.string.you));
        }

        return showLabel(ctx, ctx.getString(R.string.quotes_formatter, msg.getOriginNickName()));
    }

    @Override
    public String showLabel(Context ctx, String nickName) {
        return ctx.getString(R.string.opr_msg_withdraw_hint, nickName);
    }
}
