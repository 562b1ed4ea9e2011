/*
 * Builds AdMob ad requests that mark five listed devices as test devices, so those devices get
 * test ads.
 */
package red.green.game.ads;

import com.google.android.gms.ads.AdRequest;

public class AdRequests {

    /**
     * Each call builds a new request.
     */
    public static AdRequest adrRequest() {
        return new AdRequest.Builder()
                .addTestDevice("D264E622AFB3EA75F00F7984BF579811")
                .addTestDevice("EE200F7DCD52AA1316C7C21464E9D3BB")
                .addTestDevice("33152F89F4762C54116031A0257F8D3E")
                .addTestDevice("2B0325248F22A780E14F193120F511BC")
                .addTestDevice("74E4237C3DFC9A0DEAFDD0B59703AE36")
                .build();
    }
}
