package com.huawei.data.login;

/**
 * How the user authenticated at the uPortal sign-in.
 */
public final class UportalLoginContent
{
    /**
     * The authentication mode of digest login.
     */
    private static final int DIGEST = 1;

    private static final UportalLoginContent INS = new UportalLoginContent();

    /**
     * -1 while the sign-in gave none.
     */
    private volatile int authMode = -1;

    /**
     * The mode is set only through setDigist; the private constructor keeps INS as the one holder.
     */
    private UportalLoginContent()
    {
    }

    public static UportalLoginContent getIns()
    {
        return INS;
    }

    public void setDigist(int mode)
    {
        authMode = mode;
    }

    /**
     * @return whether the user signed in with digest authentication
     */
    public boolean isDigist()
    {
        // Only DIGEST (1) counts as digest, so the initial -1 or any other mode reads as false.
        return DIGEST == authMode;
    }
}
