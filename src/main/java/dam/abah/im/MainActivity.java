package dam.abah.im;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvobex.Valvobex;
import com.valvobex.ValvobexActivationButton;
import com.valvobex.ValvobexEventHandler;
import com.valvobex.utils.ValvobexLogger;

/**
 * Hosts the Valvobex sidebar, forwards lifecycle and back events to it, and sends the current
 * user's details to the server on each start.
 */
public class MainActivity extends Activity {
	
	private Valvobex valvobex;
	private ImageView IMLogo;
	
	private static final String APP_PUBLIC_KEY = "YOUR_GOOGLE_APP_PUBLIC_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		IMLogo = findViewById(R.id.IMLogo);
		// Set Valvobex application id
		Valvobex.setAppId("YOUR_VALVOBEX_APP_ID");
		
		valvobex = new Valvobex(this);
		
		// Public key for Google app validation
		Valvobex.setGoogleAppPublicKey(APP_PUBLIC_KEY);
		
		// Needed for Twitter login
		Valvobex.setTwitterCredentials("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
		
		// Called at the end of init
		valvobex.init(new ValvobexEventHandler() {
			@Override
			public void onInitCompleted() {
				ValvobexLogger.d("Init completion called");
			}
		});
		
		// With the flag true the sidebar is added; otherwise inbox and chat rooms are only
		// preloaded.
		boolean useSidebar = true;
		if(useSidebar)
			valvobex.addSidebar();
		else{
			Valvobex.preloadInbox();
			Valvobex.preloadChatRooms();
		}
		
		// Custom created button
		ValvobexActivationButton activationButton = findViewById(R.id.activationButton);
		activationButton.setValvobex(valvobex);
		
		IMLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				valvobex.openSidebar();
			}
		});
		
		// Open the sidebar right away
		valvobex.openSidebar();
		
		// Handle interface events from the Valvobex SDK
		valvobex.setEventHandler(new ValvobexEventHandler() {
			
			@Override
			public void onPostItemClicked(String post_id) {
				
			}
			
			@Override
			public void onMenuItemClicked(String action) {
				// Checking for null first keeps equals from being called on a null action; actions
				// other than "logout" are ignored.
				if(action != null && action.equals("logout")){
					Valvobex.logout();
					
					// Tell the user they are logged out
					Toast.makeText(MainActivity.this, "You have logout", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Null once the last registration task has finished, since onPostExecute clears it.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	@Override
	protected void onStart() {
		
		super.onStart();
		// Let's send the user to the server now
		if((Valvobex.getCurrentUser().email != null || Valvobex.getCurrentUser().twitterId > 0 || Valvobex.getCurrentUser().facebookId > 0) && Valvobex.getCurrentUser().firstName.length() > 0){
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

	            @Override
	            protected Void doInBackground(Void... params) {
	            	// Email longer than four characters wins, then Twitter, then Facebook; the id
	            	// goes in the email slot, e.g. "TwitterID:42". A short email with no ids sends
	            	// nothing.
	            	if(Valvobex.getCurrentUser().email != null && Valvobex.getCurrentUser().email.length() > 4)
	            		ServerUtilities.SendUserData(MainActivity.this, Valvobex.getCurrentUser().userId, Valvobex.getCurrentUser().firstName, Valvobex.getCurrentUser().email, Valvobex.getCurrentUser().getPhotoUrl());
	            	else if(Valvobex.getCurrentUser().twitterId > 0)
	            		ServerUtilities.SendUserData(MainActivity.this, Valvobex.getCurrentUser().userId, Valvobex.getCurrentUser().firstName, "TwitterID:" + Valvobex.getCurrentUser().twitterId, Valvobex.getCurrentUser().getPhotoUrl());
	            	else if(Valvobex.getCurrentUser().facebookId > 0)
	            		ServerUtilities.SendUserData(MainActivity.this, Valvobex.getCurrentUser().userId, Valvobex.getCurrentUser().firstName, "FacebookID:" + Valvobex.getCurrentUser().facebookId, Valvobex.getCurrentUser().getPhotoUrl());
	            	return null;
	            }
	
	            @Override
	            protected void onPostExecute(Void result) {
	            	mRegisterTask = null;
	            }
	
	        };
	        // execute AsyncTask
	        mRegisterTask.execute(null, null, null);
		}
		// The registration task is started, not awaited, before the SDK is told of the start.
		valvobex.onStart();
    }
	 
	@Override
    protected void onStop() {
		super.onStop();
		
		// Let Valvobex know the activity stopped
		valvobex.onStop();
	}
	
	@Override
	public void onBackPressed() {
		// It first offer the back event to the Valvobex SDK
		// and if it's not yet handled the default action invoked.
		if(!valvobex.onBackPressed()){
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
