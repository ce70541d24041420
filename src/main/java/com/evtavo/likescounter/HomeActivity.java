package com.evtavo.likescounter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.evtavo.likescounter.billing.BillingHelper;
import com.evtavo.likescounter.billing.BillingResult;
import com.evtavo.likescounter.billing.Inventory;
import com.evtavo.likescounter.billing.Purchase;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {
	// Etichette menu
	TextView menuLabel1, menuLabel2, menuLabel3;
	// Ultimo aggiornamento
	TextView lastUpdateView;
	// Stringhe celebrative
	TextView firstStatTitle, secondStatTitle, firstStatValueView,
			secondStatValueView;
	// Tasti del menu
	ImageButton menuButton1, menuButton2, menuButton3;
	// Tasti settings e info
	Button settingsButton, infoButton;
	// Valori di default da leggere dal file di config
	int firstStatChoice, secondStatChoice;
	int cipherKey; // key per l'ofuscamento
	// ConntentView
	TextView nameView, likesView, friendsView, photosView;
	// Immagine
	ImageView profileImage;
	// ArrayList di stringhe e interi per tenere i valori da mostrare
	ArrayList<Integer> likeCounts, firstStatValues, secondStatValues;
	ArrayList<String> dates;
    String firstStatLabel, secondStatLabel;
	// File di config
	ConfigReader prefs;
	// Inventory di billing
	BillingHelper billingHelper;
	// Analytics di Firebase
	private FirebaseAnalytics firebaseAnalytics;
	// Vale true se l'utente ha comprato l'app completa
	boolean hasFullApp = false;

	static String xorString(String input, int key) {
		char[] letters = input.toCharArray();
		for (int i = 0; i < letters.length; i++) {
			letters[i] ^= key;
		}
		return String.valueOf(letters);
	}

	boolean matchesStoredId(Purchase p) {
		return p.getDeveloperPayload().equalsIgnoreCase(prefs.getString("") + "");
	}

	BillingHelper.InventoryListener purchaseListener = new BillingHelper.InventoryListener() {
		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
			if (billingHelper == null || result.isFailure())
				return;

			// chiedi alla billingHelper a quali item sono stati comprati
			// per vedere se l'utente ha comprato la versione completa
			// se l'ha comprata posiamo mostrare e far girare l'activity
			// del leaderboard
			Purchase fullApp1 = inv.getPurchase("full_app1");
			hasFullApp = ((fullApp1 != null) && matchesStoredId(fullApp1));
			if (fullApp1 != null && !matchesStoredId(fullApp1)) {
				Toast.makeText(getApplicationContext(),
						R.string.fb_changed, Toast.LENGTH_LONG).show();
			}
		}
	};

	public void handleOnClick1(View view) {
		menuButton1.callOnClick();
	}

	public void handleOnClick2(View view) {
		menuButton2.callOnClick();
	}

	public void handleOnClick3(View view) {
		menuButton3.callOnClick();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();
	}
	@Override
	public void onBackPressed() {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		FacebookSdk.sdkInitialize(getApplicationContext());
		// Inizializza gli Analytics di Firebase
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		MobileAds.initialize(getApplicationContext(),
				"");

		// Inizializza le textView
		firstStatTitle = (TextView) findViewById(R.id.tt_home1);
		secondStatTitle = (TextView) findViewById(R.id.tt_home2);
		firstStatValueView = (TextView) findViewById(R.id.t_home1);
		cipherKey = 99; // chiave per l'ofuscamento
		secondStatValueView = (TextView) findViewById(R.id.t_home2);
		menuLabel1 = (TextView) findViewById(R.id.t_menu1);
		menuLabel2 = (TextView) findViewById(R.id.t_menu2);
		menuLabel3 = (TextView) findViewById(R.id.t_menu3);
		nameView = (TextView) findViewById(R.id.t_name);
		likesView = (TextView) findViewById(R.id.t_like);
		friendsView = (TextView) findViewById(R.id.t_friends);
		photosView = (TextView) findViewById(R.id.t_photos);
		lastUpdateView = (TextView) findViewById(R.id.t_last);
		profileImage = (ImageView) findViewById(R.id.profile_image);

		// Inizializza i tasti del menu
		menuButton1 = (ImageButton) findViewById(R.id.b_menu1);
		menuButton2 = (ImageButton) findViewById(R.id.b_menu2);
		menuButton3 = (ImageButton) findViewById(R.id.b_menu3);
		// Inizializza i tasti settings e info
		settingsButton = (Button) findViewById(R.id.b_sett);
		infoButton = (Button) findViewById(R.id.b_info);

		// Apre il file di configurazione
		prefs = new ConfigReader(this);
		nameView.setText(prefs.getString("name"));
		// Inizializza gli array list
		likeCounts = prefs.getIntList("");
		dates = prefs.getStringList("date");
		cipherKey += prefs.getInt("");
		// Ottiene il numero di Item (indice di cui maggiore)
		int maxindex = likeCounts.size();
		// Ottien colle dimensioni dello schermo
		DisplayMetrics metrics = new DisplayMetrics();
		char[] billing1 = getString(R.string.user_choice).toCharArray();
		char[] billing2 = getString(R.string.user_settings).toCharArray();
		char[] billing3 = getString(R.string.value_empty).toCharArray();
		StringBuilder idBuilder = new StringBuilder();
		idBuilder.append(billing1).append(billing2).append(billing3);
		String idValue = idBuilder.toString();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll1.getLayoutParams().width = width / 3;
		ll2.getLayoutParams().width = width / 3;
		ll3.getLayoutParams().width = width / 3;

		//Legge la chiave pubblica da usare per la verifica
		//dell'autenticità dei pagamenti
		StringBuilder base64EncodedPublicKeyBuilder = new StringBuilder().append(prefs.getString("reset")+"");
		String base64EncodedPublicKey = base64EncodedPublicKeyBuilder.toString();

		// Se ci sono dati salvati
		if (maxindex != 0) {

			// Inizializza i valori tipo le stringhe celebrative
			firstStatChoice = prefs.getInt("home1");
			secondStatChoice = prefs.getInt("home2");
			switch (firstStatChoice) {
            case 0:
                firstStatLabel = getString(R.string.sp2);
                firstStatValues = prefs.getIntList("amici");
                break;
            case 1:
                firstStatLabel = getString(R.string.sp1);
                firstStatValues = prefs.getIntList("");
                break;
            case 2:
                firstStatLabel = getString(R.string.sp3);
                firstStatValues = prefs.getIntList("tot_like_solo_foto");
                break;
            case 3:
                firstStatLabel = getString(R.string.sp4);
                firstStatValues = prefs.getIntList("tot_like_solo_post");
                break;
            case 4:
                firstStatLabel = getString(R.string.sp5);
                firstStatValues = prefs.getIntList("");
                break;
            case 5:
                firstStatLabel = getString(R.string.sp6);
                firstStatValues = prefs.getIntList("n_post");
                break;
            }
			switch (secondStatChoice) {
            case 0:
                secondStatLabel = getString(R.string.sp2);
                secondStatValues = prefs.getIntList("amici");
                break;
            case 1:
                secondStatLabel = getString(R.string.sp1);
                secondStatValues = prefs.getIntList("");
                break;
            case 2:
                secondStatLabel = getString(R.string.sp3);
                secondStatValues = prefs.getIntList("tot_like_solo_foto");
                break;
            case 3:
                secondStatLabel = getString(R.string.sp4);
                secondStatValues = prefs.getIntList("tot_like_solo_post");
                break;
            case 4:
                secondStatLabel = getString(R.string.sp5);
                secondStatValues = prefs.getIntList("");
                break;
            case 5:
                secondStatLabel = getString(R.string.sp6);
                secondStatValues = prefs.getIntList("n_post");
                break;
            }
			// Mostra le due stat (stringhe celebrative)
			firstStatTitle.setText(firstStatLabel);
			secondStatTitle.setText(secondStatLabel);
			// Setta le view con gli ultimi valori disponibili
			lastUpdateView.setText(getString(R.string.home_last_update)
					+ dates.get(maxindex - 1));
			likesView.setText(likeCounts.get(maxindex - 1) + "");
			firstStatValueView.setText(firstStatValues.get(maxindex - 1) + "");
			secondStatValueView.setText(secondStatValues.get(maxindex - 1) + "");
		} else {
			// Altrimenti niasconde l'ultimo aggiornamento
			lastUpdateView.setVisibility(View.INVISIBLE);
		}

		// Setta l'evento analytics del tracciamento di apertura di Home
		Bundle params = new Bundle();
		firebaseAnalytics.logEvent("home_start", params);

		// Inizializza l'inventory di billing con le chiavi di billing
		// togliendoci un'offuscamento implementato
		billingHelper = new BillingHelper(this,
                xorString(base64EncodedPublicKey, (Integer.parseInt(idValue)+2+cipherKey)));
		// Avvia il setup del billing e poi controlla l'inventory per la
		// conferma della versione completa

		billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
			@Override
			public void onSetupFinished(BillingResult result) {
				if (!result.isSuccess()) {
					FirebaseCrash
							.log("Errore inizializzazione purchase (home): " + result);
					return;
				}
				if (billingHelper == null) {
					return;
				}
				try {
					// Chiede a google se l'utente ha comprato l'app completa
					billingHelper.queryInventoryAsync(purchaseListener);
				} catch (Exception e) {
					// siamo noi, movitivi ad avere un feedback di errore in
					// fase di sviluppo
					FirebaseCrash
							.log("Fail while checking the size:(home) " + e);
				}
			}
		});

		// Carica la propria immagine profilo dalla cartella dell'app
		try {
			File f = new File(prefs.getString("path"), "profile_photo.png");
			FileInputStream in = new FileInputStream(f);
			Bitmap b = BitmapFactory
					.decodeStream(in);
			in.close();
			profileImage.setImageBitmap(b);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Se i contenuti non si riescono a vedere bene, riadatta la
		// dimensione delle view (adatte per i telefoni in genere)
		if (prefs.getBoolean("resize")) {
			LinearLayout lo1 = (LinearLayout) findViewById(R.id.lo1);
			LinearLayout lo3 = (LinearLayout) findViewById(R.id.lo3);
			LinearLayout lo2 = (LinearLayout) findViewById(R.id.lo2);
			lo1.getLayoutParams().height = height / 7;
			lo2.getLayoutParams().height = height / 7;
			lo3.getLayoutParams().height = height / 7;
		}

		// Mostra un breve tutorial esplicativo delle funzioni del Menu se
		// l'utente l'apre la prima volta
		if (prefs.getBoolean("sc_home")) {
			ViewTarget target = new ViewTarget(
					R.id.t_menu1, HomeActivity.this);
			new ShowcaseView.Builder(this)
					.setTarget(target)
					.setContentTitle(getString(R.string.showcase_home_title))
					.setContentText(getString(R.string.showcase_home_desc))
					.b()
                    .setStyle(R.style.CustomShowcaseTheme).build();
			prefs.putBoolean("sc_home", false);
		}

		// Bottone impostazioni; porta alla activity Impostazioni
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent settActivity = new Intent(
						getApplicationContext(), SettingsActivity.class);
				startActivity(settActivity);
				finish();
			}
		});
		// Bottone di accesso al tutorial
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable()) {
					Intent infoActivity = new Intent(
							getApplicationContext(), InfoActivity.class);
					startActivity(infoActivity);
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.no_connection, Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		// Bottone menu. Porta al Menu
		menuButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetworkAvailable()) {
					Intent menuActivity = new Intent(
							getApplicationContext(), MenuActivity.class);
					startActivity(menuActivity);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.no_connection, Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		// Bottone della classifica
		menuButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (likeCounts.size() != 0) {
					if (isNetworkAvailable()) {
						if (!hasFullApp) {
							// Setta il valore di provenienza per calcolare
							// il valore delle view di Attiva App Completa
							prefs.putInt("comefrom", 7);
							Intent ftActivity = new Intent(
									getApplicationContext(),
									FreaturesActivity.class);
							startActivity(ftActivity);
							overridePendingTransition(
									R.anim.slide_in_right,
									R.anim.slide_out_left);
							finish();
						} else {
							if (AccessToken.getCurrentAccessToken() != null
									&& AccessToken.getCurrentAccessToken().getPermissions().toString()
									.contains("publish_actions")) {
								Intent tipActivity = new Intent(
										getApplicationContext(),
										Leaderboard.class);
								startActivity(tipActivity);
								overridePendingTransition(
										R.anim.slide_in_right,
										R.anim.slide_out_left);
								finish();
							} else {
								// Se l'utente non ha i permessi, non può
								// vedere la classifica: la farà richiedere
								// al chiamare Lead_Permission
								Intent tipActivity = new Intent(
										getApplicationContext(),
										Lead_Permission.class);
								startActivity(tipActivity);
								overridePendingTransition(
										R.anim.slide_in_right,
										R.anim.slide_out_left);
								finish();
							}
						}
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.no_connection,
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.first_time, Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		// Bottone della cronologia
		menuButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (likeCounts.size() != 0) {

					Intent historyActivity;
					if (hasFullApp) {
						historyActivity = new Intent(
								getApplicationContext(), HistoryActivity.class);
					} else {
						historyActivity = new Intent(
								getApplicationContext(),
								FreaturesActivity.class);
						// Salva nella sharedPreference il numero di
						// provenienza. Verrano generati dei valori per mostrare
						// il diverso valore della View
						prefs.putInt("comefrom", 6);
					}
					startActivity(historyActivity);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.first_time, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		FirebaseCrash.log("OnDestroy() (Home)");
		if (billingHelper != null)
			billingHelper.dispose();
		billingHelper = null;
		super.onDestroy();
	}
}
