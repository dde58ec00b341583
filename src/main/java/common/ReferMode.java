package common;

/**
 * How a call transfer is made.
 */
public enum ReferMode {
    
}
