/*
 * A serializable settings bundle for an SDK client: client type, a set of abilities, a
 * message-type version and a VoIP flag. The defaults are UC_MOBILE, an empty ability set, TCP_V3
 * (3) and VoIP on.
 */
package com.huawei.config.param;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SDKConfigParam implements Serializable
{
    private static final long serialVersionUID = 3848561615586964303L;
    
    public static final short TCP_V3 = 3;
    
    private ClientType clientType = ClientType.UC_MOBILE;
    
    /**
     * Because this is a HashSet, adding the same ability twice through addAbility keeps a single
     * entry. getAbilitySet returns this same set object, so changes made through it change this
     * bundle.
     */
    private Set<Ability> abilitySet = new HashSet<Ability>();
    
    /**
     * Starts at TCP_V3 (3); setMegTypeVersion accepts any short without checking it.
     */
    private short megTypeVersion = TCP_V3;
    
    private boolean voipSupport = true;
    
    public ClientType getClientType()
    {
        return clientType;
    }
    
    public void setClientType(ClientType clientType)
    {
        this.clientType = clientType;
    }
    
    public Set<Ability> getAbilitySet()
    {
        return abilitySet;
    }
    
    public void addAbility(Ability ability)
    {
        abilitySet.add(ability);
    }
    
    public short getMegTypeVersion()
    {
        return megTypeVersion;
    }
    
    public void setMegTypeVersion(short megTypeVersion)
    {
        this.megTypeVersion = megTypeVersion;
    }
    
    public boolean isVoipSupport()
    {
        return voipSupport;
    }
    
    public void setVoipSupport(boolean voipSupport)
    {
        this.voipSupport = voipSupport;
    }
    
    public static enum ClientType
    {
        UC_MOBILE, UC_HD, MEETING
    }
    
    public static enum Ability
    {
        CODE_OPOUS, TEMPGROUP, FIXEDGROUP, VOIP_2833, VOIP_KICKOFF, VOIP_VIDEO, VOICEMAIL, MESSAGE_NOTIFY, ISMEETING
    }
   
}
