// Stand-in for the ad SDK's ad request (not served by any registry): the one request type; carries nothing.
package ads;

public class AdRequests {
    public static class AdRequestBuilder {
        public AdRequests build() { return new AdRequests(); }
    }
}
