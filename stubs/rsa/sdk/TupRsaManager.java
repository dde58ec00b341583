package rsa.sdk;

public class TupRsaManager {
}
