/*
 * Maps call and conference states to drawable resource ids. Signal-quality icons come from a
 * two-row table, read through a lazily created singleton and indexed by icon style and quality
 * level. The static getBackgroundId and getIconId pick conference list backgrounds and tag icons
 * from integer status and type codes. Each lookup returns -1 when its input matches no case.
 */
package com.huawei.espace.util;

import com.huawei.espacev2.R;
import com.huawei.voip.data.VoiceQuality;

/**
 * 该工具类用于语音相关的常量定义。采用进行二维数组方式来定义语音相关定义，可以是适当的减少代码量，
 * 也能将语音相关的定义 统一在此类中，方便后期几页维护工作。
 */
public class AudioUtil {
	private static AudioUtil instance=null;
	public static AudioUtil getInstance(){
		if(instance==null){
			instance=new AudioUtil();
		}
		return instance;
	}
	/**
	 * Rows are icon styles (SMALL_NET_DRAWN row 0, BIG_NET_DRAWN row 1) and columns are quality
	 * levels in ordinal order. Both rows hold five entries.
	 */
	private static int[][] voipNetResoures = {
		{R.drawable.call_signal_one, R.drawable.call_signal_two, R.drawable.call_signal_three, 
		R.drawable.call_signal_four, R.drawable.call_signal_five},
		{R.drawable.conf_single_one, R.drawable.conf_single_two, R.drawable.conf_single_three, 
		R.drawable.conf_single_four, R.drawable.conf_single_five}
		};
	/**
	 * 根据voip的网络质量等级，已经绘制的样式，来获取对应的网络质量图片资源
	 * @param netInfo 网络质量等级
	 * @param iconStyle 图标样式
	 * @return 图片资源id，入参错误时为-1
	 */
	public int getVoipNetDrawn(VoiceQuality.VoiceQualityLevel netInfo, int iconStyle){
		// The enum ordinal picks the column: for example, the third level with BIG_NET_DRAWN gives
		// conf_single_three.
		int index=netInfo.ordinal();
		// Checking the column bound against row 0 covers both rows because they have the same
		// length.
		if(iconStyle<0 || iconStyle>=voipNetResoures.length || index<0
				|| index>=voipNetResoures[0].length){
			//当入参错误时，将直接返回-1，防止后续操作引起crash
			return -1;
		}
		
		return voipNetResoures[iconStyle][index];
	}
	
	//网络质量图标的样式，对应getVoipNetDrawn的iconStyle
	public static final int SMALL_NET_DRAWN=0;
	public static final int BIG_NET_DRAWN=1;
	
	
	
	public static int getBackgroundId(int status, boolean isAdapter){
		// Stays -1 for any status outside 0 to 3.
		int bgResource = -1;
        switch(status){
            // Statuses 0 and 1 share the same look. Without the adapter flag, only status 2 gets
            // the red background and all others get gray.
            case 0:
            case 1:
            	if(isAdapter){
            		bgResource = R.drawable.conf_book_select;
            	}else{
            		bgResource = R.drawable.bg_main_conference_item_gray;
            	}
                break;
            case 2:
            	if(isAdapter){
            		bgResource = R.drawable.conf_begining_select;
            	}else{
            		bgResource = R.drawable.bg_main_conference_item_red;
            	}
                break;
            case 3:
            	if(isAdapter){
            		bgResource = R.drawable.conf_end_select;
            	}else{
            		bgResource = R.drawable.bg_main_conference_item_gray;
            	}
                break;
            default:
            	break;
        }
        return bgResource;
	}
	
	public static int getIconId(int type, int status){
		int iconId = -1;
		// Any type other than 1 or 2 returns -1. Status 2 picks the colored tag, and every other
		// status picks the gray one.
		if(type == 1){
			if(status == 2){
				iconId = R.drawable.conf_inprocess_tag;
			}else{
				iconId = R.drawable.conf_inprocess_tag_gray;
			}
		}else if(type == 2){
			if(status == 2){
            	iconId = R.drawable.conf_to_attend_tag;
            }else{
            	iconId = R.drawable.conf_to_attend_tag_gray;
            }
		}
		return iconId; 
	}
}
