/*
 * An activity that sells the single in-app product "full_app1". On creation it decodes a billing
 * key from config into a BillingHelper and starts setup. Once setup succeeds, it queries the
 * product's price into modText. The buy button starts the purchase flow with a payload read from
 * config, and purchaseListener checks the result and that payload before thanking the user.
 * Purchase-screen results come back through onActivityResult to the helper, and onDestroy disposes
 * the helper and sets it to null, which the callbacks check first.
 */
package com.evtavo.likescounter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtavo.likescounter.billing.BillingHelper;
import com.evtavo.likescounter.billing.BillingResult;
import com.evtavo.likescounter.billing.Inventory;
import com.evtavo.likescounter.billing.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.List;

public class ShowRoom extends AppCompatActivity {
    /**
     * Assigned at the end of onCreate, after the buy button's listener is attached; it is read
     * only when that button is clicked.
     */
    BillingHelper.PurchaseFinishedListener purchaseListener;
    BillingHelper billing;
    ImageView proImage;
    ConfigReader config;
    Button buyButton;
    Button homeButton;
    TextView unlockText;
    TextView modText;
    Activity activity;
    /**
     * Starts at 99 in onCreate and has a config int added; with the parsed resource number plus 2
     * it forms the XOR key for the billing key.
     */
    int keyOffset;
    private FirebaseAnalytics analytics;

    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // Only a non-failed query updates modText; on failure the text stays as the layout set
            // it.
            if (!result.isFailure()) {
                String enc = inventory.getSkuDetails("full_app1").getPrice();
                modText.setText(getString(R.string.unique)+enc+"!!!");
            }
        }
    };

    /**
     * Each char is XORed with the low 16 bits of key, so applying it twice with the same key
     * returns the input. For example, 'A' (65) with key 3 gives 66, which is 'B'.
     */
    static String xorString(String message, int key) {
        char[] text = message.toCharArray();
        for (int i = 0; i < text.length; i++)
            text[i] = (char) (text[i] ^ key);

        return String.valueOf(text);
    }

    boolean isPayloadValid(Purchase purchase) {
        String fbPayLoad = purchase.getDeveloperPayload();
        // Appending "" turns a null config value into the text "null". The match ignores case and
        // must use the same config value the buy button sends as payload.
        if (fbPayLoad.equalsIgnoreCase(config.getString("") + "")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // billing is null after onDestroy. The helper gets the result first, and only results it
        // does not handle reach the superclass.
        if (billing == null) return;
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts HomeActivity with a slide animation and finishes this activity, rather than
        // simply popping the back stack.
        Intent launcher = new Intent(getApplicationContext(),HomeActivity.class);
        startActivity(launcher);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_room);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.config = new ConfigReader(this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        activity = this;

        String pubKey=""+config.getString("reset");
        this.keyOffset = 99;
        // The three string resources are concatenated and must form a valid integer, or
        // Integer.parseInt below throws and onCreate fails.
        String offset= getString(R.string.user_choice)+getString(R.string.user_settings)+getString(R.string.value_empty);

        proImage = (ImageView) findViewById(R.id.img_pro);
        buyButton = (Button) findViewById(R.id.b_buy);
        unlockText = (TextView) findViewById(R.id.t_unlock);
        modText = (TextView) findViewById(R.id.t_mod);
        homeButton = (Button) findViewById(R.id.b_home);

        // Must run before the helper is built, since keyOffset is part of the XOR key.
        this.keyOffset += config.getInt("");
        Bundle params = new Bundle();
        analytics.logEvent("showroom_start", params);

        // The billing key is stored XOR-encoded; the XOR key is built from resources and config
        billing = new BillingHelper(this, xorString(pubKey, Integer.parseInt(offset) + 2 + keyOffset));

        // Sets the image height to 180 dp in pixels for this screen's density; at density 2.0 that
        // is 360 px. requestLayout applies the change.
        if (config.getBoolean("resize")){
            int desiredPixels=180;
            Resources r = getResources();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, desiredPixels, r.getDisplayMetrics());
            proImage.getLayoutParams().height = (int) px;
            proImage.requestLayout();
        }

        // Setup is asynchronous, so the price query is issued only from this callback and only
        // after setup reports success.
        billing.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    Toast.makeText(getApplicationContext(),"Problem setting up In-app Billing",Toast.LENGTH_LONG).show();
                    FirebaseCrash.log("Errore inizializzazione purchase (showroom): "+result);
                } else {
                    // Rechecked because onDestroy may have nulled billing before setup finished.
                    if(billing != null) {
                        List<String> additionalSkuList = new ArrayList<String>();
                        additionalSkuList.add("full_app1");
                        try {
                            billing.queryInventoryAsync(true, additionalSkuList, inventoryListener);
                        } catch (Exception e) {
                            FirebaseCrash.log("Fail while asking the price: "+e);
                        }
                    }
                }
            }
        });



        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launcher = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(launcher);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                finish();
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The payload is built exactly as isPayloadValid builds its comparison value,
                    // so a genuine purchase passes the check. Exceptions from launching are logged
                    // instead of crashing.
                    String payload = config.getString("")+"";
                    billing.launchPurchaseFlow(activity, "full_app1", 9966, purchaseListener, payload);
                } catch (Exception e) {
                    FirebaseCrash.log("Error launching purchase flow. Another async operation in progress: "+e);
                }
            }
        });

        this.purchaseListener = new BillingHelper.PurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                if (billing == null) {
                    return;
                }

                // A failure is only logged. A payload mismatch shows the fb_changed toast and
                // stops, and the thanks toast appears only for the full_app1 sku.
                if (result.isFailure()) {
                    FirebaseCrash.log("Errore quando stava x comprare: "+result);
                    return;
                } else if (!isPayloadValid(purchase)) {
                    Toast.makeText(getApplicationContext(),R.string.fb_changed,Toast.LENGTH_LONG).show();
                    return;
                }
                if (purchase.getSku().equals("full_app1")) {
                    Toast.makeText(getApplicationContext(),R.string.thx,Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        if (billing != null) {
            // Disposing and then nulling makes any later callback return early on its null check.
            billing.dispose();
        }
        billing = null;
        super.onDestroy();
    }

}
