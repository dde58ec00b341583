package com.huawei.utils;

/**
 * The addresses that a server's host name stands for.
 */
public final class IPAddress
{
    private IPAddress()
    {
    }

    /**
     * How the addresses were found.
     */
    public enum AddressType
    {
        /**
         * The only type, so every Address uses it.
         */
        NORMAL
    }

    public static class Address
    {
        public final AddressType addressType;

        /**
         * Held as given, not copied, so later changes to the caller's array show through
         * getAddress.
         */
        private final String[] address;

        public Address(AddressType addressType, String[] address)
        {
            this.addressType = addressType;
            this.address = address;
        }

        public String[] getAddress()
        {
            return address;
        }
    }
}
