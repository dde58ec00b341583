package object;

public class ContactInfo {
}
