package object;

public class ConfCtrlOpResult {
}
