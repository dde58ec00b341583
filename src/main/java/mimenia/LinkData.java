package mimenia;

public class LinkData {
}
