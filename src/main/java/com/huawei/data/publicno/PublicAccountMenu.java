package com.huawei.data.publicno;

import com.huawei.ecs.ems.publicservice.data.MenuReplyInfo;
import com.huawei.ecs.ems.publicservice.data.PublicNoMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One public-account menu entry; first-level entries collect their second-level children in
 * menuChildren.
 */
public class PublicAccountMenu implements Serializable
{
    private static final long serialVersionUID = -3113498117349410099L;

    /**
     * @see Level
     * 
     */
    public enum Level
    {
        /**
         * First level
         */
        FIRST(1),

        /**
         * Second level
         */
        SECOND(2);

        private int mValue = 1;

        private Level(int value)
        {
            this.mValue = value;
        }

        /**
         * get value
         * @return the value
         */
        public int value()
        {
            return this.mValue;
        }
    }

    /**
     * @see commandType
     * 
     */
    public enum CommandType
    {
        /**
         * URL
         */
        URL(1),

        /**
         * key word
         */
        KEY(2);

        private int mValue = 1;

        private CommandType(int value)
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

    private String publicAccountNum;
    private int id;
    private String menuName;
    private Level level = Level.FIRST;
    private String parentId;
    private String currentId;
    private int menuOrder;
    private CommandType commandType = CommandType.URL;
    private long materialID = 0;
    private MenuReplyInfo.MsgType materialType = MenuReplyInfo.MsgType.TEXT; 
    private String commandContent = null;
    private List<PublicAccountMenu> menuChildren = null;
    
    /**
     * constructor
     */
    public PublicAccountMenu()
    {
        super();
        this.menuChildren = new ArrayList<PublicAccountMenu>();
    }

    /**
     * constructor
     * 
     * @param publicNo the public account number
     * @param info PublicNoMenu the menu info
     */
    public PublicAccountMenu(String publicNo, PublicNoMenu info)
    {
        this();
        setPublicAccountNum(publicNo);
        setMenuName(info.name_);
        // Any menu level other than FIRST, including null, becomes SECOND.
        setLevel(PublicNoMenu.MenuLevel.FIRST.equals(info.level_) ? Level.FIRST : Level.SECOND);
        setCurrentId(info.currentId_);
        setParentId(info.parentId_);
        // info.order_ must not be null, or this line throws NullPointerException.
        setMenuOrder(info.order_.value());
        // AUTOREPLY actions become KEY commands; all other action types are treated as URL.
        setCommandType(PublicNoMenu.ActionType.AUTOREPLY.equals(info.type_) ? CommandType.KEY : CommandType.URL);
        setCommandContent(info.param_);
        MenuReplyInfo menuReply = info.menuReply_;
        // When there is no reply info, the material type stays TEXT and the id stays 0.
        if (menuReply != null)
        {
            setMaterialType(menuReply.materialType_);
            setMaterialID(menuReply.materialID_);
        }
    }

    /**
     * add child menu
     * 
     * @param menu the child menu
     * @see menuChildren
     */
    public void addChildMenu(PublicAccountMenu menu)
    {
        this.menuChildren.add(menu);
    }

    /**
     * sort child menus
     * @see menuChildren
     */
    public void sortChildMenus()
    {
        Collections.sort(this.menuChildren, comparator);
    }

    /**
     * get child menu
     * @return List<PublicAccountMenu>
     */
    public List<PublicAccountMenu> getMenuChildren()
    {
        return this.menuChildren;
    }

    /**
     * get Id
     * @return int
     */
    public int getId()
    {
        return this.id;
    }

    /**
     * set id
     * 
     * @param id int
     * @see id
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * get publicAccountNum
     * @return String
     */
    public String getPublicAccountNum()
    {
        return this.publicAccountNum;
    }

    /**
     * set the number
     * 
     * @param publicAccountNum String
     * @see publicAccountNum
     */
    public void setPublicAccountNum(String publicAccountNum)
    {
        this.publicAccountNum = publicAccountNum;
    }

    /**
     * get the menu name
     * @return String
     */
    public String getMenuName()
    {
        return this.menuName;
    }

    /**
     * set menu name
     * 
     * @param name the name
     * @see menuName
     */
    public void setMenuName(String name)
    {
        this.menuName = name;
    }

    /**
     * get level
     * @return the level
     */
    public Level getLevel()
    {
        return this.level;
    }

    /**
     * set level
     * 
     * @param level Level
     * @see Level
     */
    public void setLevel(Level level)
    {
        this.level = level;
    }

    /**
     * set level
     * 
     * @param levelValue int it's value
     */
    public void setLevel(int levelValue)
    {
        // Values other than 1 and 2 keep the current level.
        switch (levelValue)
        {
            case 1:
                setLevel(Level.FIRST);
                break;
            case 2:
                setLevel(Level.SECOND);
                break;
            default:
                break;
        }
    }

    /**
     * get parent Id
     * @return the Id
     */
    public String getParentId()
    {
        return this.parentId;
    }

    /**
     * set parent Id
     * 
     * @param id String
     * @see id
     */
    public void setParentId(String id)
    {
        this.parentId = id;
    }

    /**
     * get current Id
     * @return the Id
     */
    public String getCurrentId()
    {
        return this.currentId;
    }

    /**
     * set current Id
     * 
     * @param id String
     * @see id
     */
    public void setCurrentId(String id)
    {
        this.currentId = id;
    }

    /**
     * get order
     * @return the order
     */
    public int getMenuOrder()
    {
        return this.menuOrder;
    }

    /**
     * set menu order
     * 
     * @param order int
     * @see order
     */
    public void setMenuOrder(int order)
    {
        this.menuOrder = order;
    }

    /**
     * get command type
     * @return CommandType
     * @see command type
     */
    public CommandType getCommandType()
    {
        return this.commandType;
    }

    /**
     * set command type
     * 
     * @param commandType CommandType
     * @see commandType
     */
    public void setCommandType(CommandType commandType)
    {
        this.commandType = commandType;
    }

    /**
     * set commandType
     * 
     * @param typeValue int
     * @see commandType
     */
    public void setCommandType(int typeValue)
    {
        // Values other than 1 and 2 keep the current command type.
        switch (typeValue)
        {
            case 1:
                setCommandType(CommandType.URL);
                break;
            case 2:
                setCommandType(CommandType.KEY);
                break;
            default:
                break;
        }
    }

    /**
     * get MsgType
     * @return MsgType
     */
    public MenuReplyInfo.MsgType getMaterialType()
    {
        // Goes through the type's int value and looks it up again instead of returning the field
        // itself; throws if the field is null.
        return MenuReplyInfo.MsgType.get(this.materialType.value());
    }

    /**
     * set material type; {@link MenuReplyInfo.MsgType}
     * 
     * @param type MsgType
     */
    public void setMaterialType(MenuReplyInfo.MsgType type)
    {
        this.materialType = type;
    }

    /**
     * set material type
     * 
     * @param typeValue int
     */
    public void setMaterialType(int typeValue)
    {
        // Whatever get returns is stored as is, with no check here for an unknown value.
        this.materialType = MenuReplyInfo.MsgType.get(typeValue);
    }

    /**
     * get material Id
     * @return material Id
     */
    public long getMaterialID()
    {
        return this.materialID;
    }

    /**
     * set material Id
     * 
     * @param id long
     */
    public void setMaterialID(long id)
    {
        this.materialID = id;
    }

    /**
     * get command content
     * @return the command
     */
    public String getCommandContent()
    {
        return this.commandContent;
    }

    /**
     * set command content
     * 
     * @param content String
     * @see commandContent
     */
    public void setCommandContent(String content)
    {
        this.commandContent = content;
    }

    /**
     * comparator
     * 
     */
    public static final Comparator<PublicAccountMenu> comparator = new Comparator<PublicAccountMenu>()
    {
        // Sorts by ascending menuOrder; the plain subtraction can overflow when the orders lie
        // more than Integer.MAX_VALUE apart, e.g. MIN_VALUE against 1.
        public int compare(PublicAccountMenu menu1, PublicAccountMenu menu2)
        {
            return (menu1.getMenuOrder() - menu2.getMenuOrder());
        }
    };
}
