package gsdk.impl.rating.DEFAULT;

/** The praise dialog's market config; its field names are the JSON keys the dialog reads. */
public class MarketSettings {
    private final String marketPackage;
    private final String feedbackUrl;
    /** 1 shows the dialog's feedback button. */
    private final int showFeedback;

    public MarketSettings(String marketPackage, String feedbackUrl, int showFeedback) {
        this.marketPackage = marketPackage;
        this.feedbackUrl = feedbackUrl;
        this.showFeedback = showFeedback;
    }

    public String getMarketPackage() {
        return marketPackage;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }
}
