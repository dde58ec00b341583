/*
 * Keeps a static list of feature flags and publishes them to CommonVariables once EspaceService
 * exists. addFeature appends a feature and then tries update, which publishes nothing and returns
 * false while there is no service. A later update call marks every listed feature as supported.
 * isSupport asks CommonVariables when the service exists and otherwise checks the local list.
 */
package com.huawei.utils;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.util.ArrayList;

public class ServiceFeature
{
    public static enum Sets
    {
        codec_OPUS, feature_tempGroup, voip_2833, voip_kickoff, surport_video, meeting, voiceMail;
    }

    private static ArrayList<Sets> ablity = new ArrayList<Sets>();
    private ServiceFeature()
    {};

    public static void addFeature(Sets feature)
    {
        // Duplicates are not filtered, so adding a feature twice just publishes the same flag
        // again.
        ablity.add(feature);
        update();
    }

    public static boolean update()
    {
        boolean done = false;
        if (EspaceService.getService() != null)
        {

            Logger.beginDebug("eSpaceService").p(ablity.toString()).end();
            for (Sets set : ablity)
            {
                CommonVariables.getIns().setFeature(set.toString(), true);
            }
            done = true;
        }
        return done;
    }
    
    /**
     * Only the local list is emptied; flags already set in CommonVariables stay.
     */
    public static void clear()
    {
        ablity.clear();
    }
    
    public static boolean isSupport(Sets feature)
    {
        boolean b = false;
        if (EspaceService.getService() != null)
        {
            b = CommonVariables.getIns().isFeatureSupport(feature.toString());
        }
        else
        {
            b = ablity.contains(feature);
        }
        return b;
    }

    public static void main(String[] args)
    {
        addFeature(Sets.codec_OPUS);
        System.out.println(isSupport(Sets.codec_OPUS));
        System.out.println(Sets.codec_OPUS);
    }

}
