package com.huawei.data.publicno;

import android.text.TextUtils;

import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.lang.EncryptObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Public account whose name and summary are held in EncryptObj; equality and hashing are based on
 * account from AbsPublicNo.
 */
public class PublicAccount extends AbsPublicNo implements Serializable
{
    /**
     * @see Entity
     * 
     */
    public enum Entity
    {
        ORGANIZATION(0),

        PERSONAL(1);

        private int mValue = 0;

        private Entity(int value)
        {
            this.mValue = value;
        }

        /**
         * get the value
         * @return the value
         */
        public int value()
        {
            return this.mValue;
        }
        

    }

    /**
     * @see Type
     * 
     */
    public enum Type
    {
        SERVICE_NO(1),

        SUB_NO(2),

        PUBLIC_NO(3),

        MICRO_APP(4);

        private int mValue = 3;

        private Type(int value)
        {
            this.mValue = value;
        }

        /**
         * get the value
         * @return the value 
         */
        public int value()
        {
            return this.mValue;
        }
    }

    private static final long serialVersionUID = -7750948297913546615L;

    private EncryptObj name = new EncryptObj();
    private EncryptObj summary = new EncryptObj();
    private Type type = Type.PUBLIC_NO;
    private Entity entity = Entity.ORGANIZATION;
    private List<PublicAccountMenu> menuLevelAll = null;
    private List<PublicAccountMenu> menuLevelFirst = null;
    private boolean isPush;
    private boolean isAuth;
    private boolean isSubscribe;

    /**
     * constructor
     */
    public PublicAccount()
    {
        super();
        this.menuLevelAll = new ArrayList<PublicAccountMenu>();
        this.menuLevelFirst = new ArrayList<PublicAccountMenu>();
    }

    /**
     * get first level menus
     * @return List<PublicAccountMenu>
     */
    public List<PublicAccountMenu> getFirstLevelMenus()
    {
        return this.menuLevelFirst;
    }

    /**
     * get the name
     * @return String
     */
    public String getName()
    {
        return this.name.getValue();
    }

    /**
     * set name
     * 
     * @param name the name
     * @see name
     */
    public void setName(String name)
    {
        this.name.setValue(name);
    }

    /**
     * set name
     * 
     * @param name the name
     * @param isEncrypted if encrypt toke name to save 
     * @see name
     */
    public void setName(String name, boolean isEncrypted)
    {
        this.name.setValue(name, isEncrypted);
    }

    /**
     * get the head
     * @return String
     */
    public String getHead()
    {
        StringBuilder head = new StringBuilder();
        head.append(this.account == null ? "" : this.account);
        head.append(this.logoId == null ? "" : this.logoId);
        return head.toString();
    }


    /**
     * return is auth
     * @return boolean
     */
    public boolean isAuth()
    {
        return this.isAuth;
    }

    /**
     * set auth
     * 
     * @param isAuth boolean
     * @see isAuth
     */
    public void setAuth(boolean isAuth)
    {
        this.isAuth = isAuth;
    }

    /**
     * get isPush
     * @return boolean
     */
    public boolean isPush()
    {
        return this.isPush;
    }

    /**
     * set the push
     * @param isPush boolean
     */
    
    public void setPush(boolean isPush)
    {
        this.isPush = isPush;
    }

    /**
     * get the summary
     * @return String
     */
    public String getSummary()
    {
        return this.summary.getValue();
    }

    /**
     * set summary
     * 
     * @param summary the summary
     * @see summary
     */
    public void setSummary(String summary)
    {
        this.summary.setValue(summary);
    }

    /**
     * set summary
     * 
     * @param summary the summary
     * @param isEncrypted if encrypt
     * @see summary
     */
    public void setSummary(String summary, boolean isEncrypted)
    {
        this.summary.setValue(summary, isEncrypted);
    }

    /**
     * get type 
     * @return Type
     */
    public Type getType()
    {
        return this.type;
    }

    /**
     * set type
     * 
     * @param type the type
     * @see Type
     */
    public void setType(Type type)
    {
        this.type = type;
    }

    /**
     * set type
     * 
     * @param typeCode code
     * @see type
     */
    public void setType(Constant.ServiceType typeCode)
    {
        // Only SERVICENO and PUBLICNO map to their own type; every other service type becomes
        // SUB_NO, and MICRO_APP is never set this way.
        switch (typeCode)
        {
            case SERVICENO:
                this.type = Type.SERVICE_NO;
                break;
            case PUBLICNO:
                this.type = Type.PUBLIC_NO;
                break;
            default:
                this.type = Type.SUB_NO;
                break;
        }
    }

    /**
     * set type by int value
     * @param typeValue the int value 
     */
    public void setType(int typeValue)
    {
        // 1 and 2 map directly, while any other value, including 4, falls back to PUBLIC_NO.
        switch (typeValue)
        {
            case 1:
                setType(Type.SERVICE_NO);
                break;
        
            case 2:
                setType(Type.SUB_NO);
                break;
        
            default:
                setType(Type.PUBLIC_NO);
                break;
        }
    }

    /**
     * get entity
     * @return the entity
     */
    public Entity getEntity()
    {
        return this.entity;
    }

    /**
     * set entity
     * 
     * @param entityCode the code 
     */
    public void setEntity(Constant.ServiceEntity entityCode)
    {
        // Only INDIVIDUAL gives PERSONAL; any other code, including null, gives ORGANIZATION.
        if (Constant.ServiceEntity.INDIVIDUAL.equals(entityCode))
        {
            this.entity = Entity.PERSONAL;
        }
        else
        {
            this.entity = Entity.ORGANIZATION;
        }
    }

    /**
     * set entity
     * 
     * @param entity entity
     * @see entity
     */
    public void setEntity(Entity entity)
    {
        this.entity = entity;
    }

    /**
     * set entity
     * 
     * @param entityValue the int value
     * @see entity
     */
    public void setEntity(int entityValue)
    {
        // Values other than 0 and 1 leave the current entity as it is.
        switch (entityValue)
        {
            case 0:
                setEntity(Entity.ORGANIZATION);
                break;
            case 1:
                setEntity(Entity.PERSONAL);
                break;
            default:
                break;
        }
    }

    /**
     * get menu list
     * @return List<PublicAccountMenu> the response
     */
    public List<PublicAccountMenu> getMenuList()
    {
        return this.menuLevelAll;
    }

    /**
     * set menu list
     * 
     * @param menuList List<PublicAccountMenu>
     * @see menuList
     */
    public void setMenuList(List<PublicAccountMenu> menuList)
    {
        // Both lists are cleared first so a second call replaces the menus instead of adding to
        // them.
        this.menuLevelAll.clear();
        this.menuLevelFirst.clear();
        parseMenuChildren(menuList);
    }

    /**
     * Splits menus into sorted first-level menus and attaches every other menu to the first-level
     * menu whose currentId equals its parentId.
     */
    private void parseMenuChildren(List<PublicAccountMenu> menuList)
    {
        if (menuList == null || menuList.isEmpty())
        {
            return;
        }
        
        // one level menu
        for (PublicAccountMenu menu : menuList)
        {
            if (PublicAccountMenu.Level.FIRST == menu.getLevel())
            {
                this.menuLevelFirst.add(menu);
            }
        }
        
        // add all menu
        this.menuLevelAll.addAll(menuList);

        // remove first level type menu
        menuList.removeAll(this.menuLevelFirst);

        // sort the first level menu
        Collections.sort(this.menuLevelFirst, PublicAccountMenu.comparator);
        
        // set parent child menu
        String parentId;
        for (PublicAccountMenu menu : menuList)
        {
            parentId = menu.getParentId();
            // Menus with no parent id are left out of the tree but still remain in the full list.
            if (TextUtils.isEmpty(parentId))
            {
                continue;
            }
            
            for (PublicAccountMenu level : this.menuLevelFirst)
            {
                // A child whose parent matches no first-level menu is silently left unattached.
                if (parentId.equals(level.getCurrentId()))
                {
                    level.addChildMenu(menu);
                }
            }
        }
        
        // sort child menu
        for (PublicAccountMenu menu : this.menuLevelFirst)
        {
            menu.sortChildMenus();
        }
    }
    
 
    /**
     * is subscribe
     * @return boolean whether is subscribe
     */
    public boolean isSubscribe()
    {
        return this.isSubscribe;
    }
    
    /**
     * set subscribe
     * @param isSubscribe boolean
     */
    public void setSubscribe(boolean isSubscribe)
    {
        this.isSubscribe = isSubscribe;
    }
    
    @Override
    public int hashCode()
    {
        // The hash follows only the account number, as equals does.
        return this.account == null ? 0 : this.account.hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        if(o == this)
        {
            return true;
        }
        
        if (! (o instanceof PublicAccount))
        {
            return false;
        }
        
        PublicAccount p = (PublicAccount)o;
        String publicNo = p.getAccount();
        // Compares only account numbers, and an empty or null number is never equal to anything
        // but itself.
        return !TextUtils.isEmpty(publicNo) && publicNo.equals(this.account);
    }
}
