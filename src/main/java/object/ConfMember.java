package object;

public class ConfMember {
}
