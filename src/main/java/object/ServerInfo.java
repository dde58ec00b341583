package object;

public class ServerInfo {
}
