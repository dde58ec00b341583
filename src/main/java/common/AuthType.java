package common;

/**
 * The kind of authentication the SIP server asks for.
 */
public class AuthType {
}
