package url;

public class UrlBuilder {
    private final StringBuilder url;

    private UrlBuilder(String base) {
        url = new StringBuilder(base);
    }

    public static UrlBuilder from(String base) {
        return new UrlBuilder(base);
    }

    public UrlBuilder append(String part) {
        url.append(part);
        return this;
    }

    public UrlBuilder append(int part) {
        url.append(part);
        return this;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
