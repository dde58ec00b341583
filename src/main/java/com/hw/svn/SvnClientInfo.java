package com.hw.svn;

/**
 * Client information
 */
public class SvnClientInfo
{
	/**
	 * server hostname. IP address or domain name.
	 */
	private String  strServerURL;
	
    /**
     * socket  port.
     */
    private int    iServerPort;
    
    /**
     * socket  connection type.
     */
    private int    iTunnelMode;

    /**
     * user name(svn).
     */
    private String  strUserName;

    /**
     * user password(svn).
     */
    private String  strPassword;

    /**
     * proxy URL or address. IP address or domain name.
     */
    private String  strProxyUrl;
    
    /**
     * proxy port.
     */
    private int    iProxyPort;

    /**
     * proxy type.
     */
    private int    iProxyType;

    /**
     * proxy user name.
     */
    private String  strProxyUserName;

    /**
     * proxy password.
     */
    private String  strProxyPassword;

    /**
     * proxy domain.
     */
    private String  strProxyDomain;
    
    /**
     * trans mode, soft or hard.
     */
    public static int    iTransFlag = 0;
    
    /**
     * log switch
     */
    public static int    iLogSwitch = 1;
    
    /**
     * package file path.
     */
    private String  strPackagePath;
    
    /**
     * file name.
     */
    private String  strFileName;
    
    /**
     * file path in the working-copy.
     */
    private String  strFilePath;
    
    /**
     * OS or device type identification.
     */
    public static int iPlatform = 0;
    
	/**
	 * Set the svn client's serve url
	 * @param aServerURL the server url
	 */
    public void setStrServerURL(String aServerURL) {
    	// Stored as given with no check; null and empty strings are accepted.
    	this.strServerURL = aServerURL;
    }

    /**
     * Get the svn client's server url
     * @return the server url
     */
    public String getStrServerURL() {
		return strServerURL;
	}

	/**
	 * Set svn client's serve port.
	 * @param aServerPort the server port
	 */
	public void setiServerPort(int aServerPort) {
		// Stored without range check; zero or negative values are kept as is.
		this.iServerPort = aServerPort;
	}

	/**
	 * Get the svn client's server port.
	 * @return the server port
	 */
	public int getiServerPort() {
		return iServerPort;
	}

	/**
	 * Set svn client's tunnel mode.
	 * @param aTunnelMode the tunnel mode
	 */
	public void setiTunnelMode(int aTunnelMode) {
		// Any int is accepted; this class gives the value no meaning of its own.
		this.iTunnelMode = aTunnelMode;
	}

	/**
	 * Get the svn client's tunnel mode.
	 * @return the tunnel mode.
	 */
	public int getiTunnelMode() {
		return iTunnelMode;
	}

	/**
	 * Set svn client's name
	 * @param aUerName the svn client's name
	 */
	public void setStrUserName(String aUerName) {
		// Stored as given; null is accepted and returned unchanged by the getter.
		this.strUserName = aUerName;
	}

	/**
	 * Get svn client's name
	 * @return svn client's name 
	 */
	public String getStrUserName() {
		return strUserName;
	}
	
	/**
	 * Set svn client's password
	 * @param aPassword svn client's password
	 */
	public void setStrPassword(String aPassword) {
		// The password is held as a plain String field for the life of this object.
		this.strPassword = aPassword;
	}

	/**
	 * Get svn client's password
	 * @return svn client's password
	 */
	public String getStrPassword() {
		// Returns the stored reference, which may be null if never set.
		return strPassword;
	}

	/**
	 * Set proxy url.
	 * @param aProxyUrl the proxy url
	 */
	public void setStrProxyUrl(String aProxyUrl) {
		// Stored as given; no parsing or validation of the address happens here.
		this.strProxyUrl = aProxyUrl;
	}

	/**
	 * Get the proxy url.
	 * @return proxy url
	 */
	public String getStrProxyUrl() {
		return strProxyUrl;
	}

	/**
	 * Set the proxy port
	 * @param aProxyPort the proxy port
	 */
	public void setiProxyPort(int aProxyPort) {
		// Stored without range check, as with the server port.
		this.iProxyPort = aProxyPort;
	}

	/**
	 * Get the proxy port
	 * @return proxy port
	 */
	public int getiProxyPort() {
		return iProxyPort;
	}

	/**
	 * Set proxy type
	 * @param aProxyType the proxy type
	 */
	public void setiProxyType(int aProxyType) {
		// Any int is accepted; no mapping to a proxy kind is done in this class.
		this.iProxyType = aProxyType;
	}

	/**
	 * Get proxy type
	 * @return proxy type
	 */
	public int getiProxyType() {
		return iProxyType;
	}

	/**
	 * Set proxy user name
	 * @param aProxyUserName proxy user name
	 */
	public void setStrProxyUserName(String aProxyUserName) {
		this.strProxyUserName = aProxyUserName;
	}

	/**
	 * Get proxy user name
	 * @return proxy user name
	 */
	public String getStrProxyUserName() {
		return strProxyUserName;
	}

	/**
	 * Set proxy password
	 * @param aProxyPassword proxy password
	 */
	public void setStrProxyPassword(String aProxyPassword) {
		// Held as a plain String field, like the user password.
		this.strProxyPassword = aProxyPassword;
	}

	/**
	 * Get proxy password
	 * @return proxy password
	 */
	public String getStrProxyPassword() {
		return strProxyPassword;
	}
	
	/**
	 * Set proxy domain
	 * @param aProxyDomain proxy domain
	 */
	public void setStrProxyDomain(String aProxyDomain) {
		this.strProxyDomain = aProxyDomain;
	}

	/**
	 * Get proxy domain
	 * @return proxy domain
	 */
	public String getStrProxyDomain() {
		return strProxyDomain;
	}
	
	/**
	 * Set packaged file path
	 * @param aPackagePath packaged file path
	 */
	public void setStrPackagePath(String aPackagePath) {
		// Stored as given; the path is not checked for existence.
		this.strPackagePath = aPackagePath;
	}

	/**
	 * Get packaged file path
	 * @return packaged file path
	 */
	public String getStrPackagePath() {
		return strPackagePath;
	}
	
	/**
	 * Set a file name
	 * @param aFileName the file name
	 */
	public void setStrFileName(String aFileName) {
		this.strFileName = aFileName;
	}

	/**
	 * Get a file name
	 * @return a file name
	 */
	public String getStrFileName() {
		return strFileName;
	}

	/**
	 * Set a file path in the working-copy
	 * @param aFilePath the file path in the working-copy
	 */
	public void setStrFilePath(String aFilePath) {
		// Stored as given; not resolved against any working-copy root.
		this.strFilePath = aFilePath;
	}
	
	/**
	 * Get the file path in the working-copy
	 * @return the file path in the working-copy
	 */
	public String getStrFilePath() {
		return strFilePath;
	}
}
