package com.huawei.espace.module.chat.logic;

public class ChatCommon
{
    /**
     * Pipe-separated emotion codes; their order gives each code's place in the emotion grid, and
     * the image is looked up by the code itself.
     */
    public static final String EMOTION_STR = "/:D|/:)|/:*|/:8|/D~|/CY|/:$|/;I|/$D|/;)|/;P|/;>|/KI|/LO|/ZC|/:S|/-O|/:Z|/-(|/:0|/:!|/OT|/:X|/DR|/:<|/NM|/ZK|/TY|/FN|/0(|/SX|/:(|/LH|/FD|/:?|/SK|/%S|/YD|/:\\|/88|/JC|/ZG|/CO|/ZD|/:{|/BO|/GI|/ZB|/BH|/PI|/MA|/GO|/@@|/%@|/DX|/KF|/XS|/YH|/HL|/**|/"
            + "SU|/MO|/XY|/YS|/FF|/KL|/LW|/XG|/GB|/CF|/PG|/DB|/SZ|/DH|/DS|/DY|/MI|/YY|/TQ|/DP|/00";
}
