/*
 * Posts text to Twitter through twitter4j with OAuth, and detects and launches the native Twitter
 * app. Authorization takes two steps. getAuthenticationURL fetches a request token and keeps it in
 * a field. tryGetAccessToken then takes the callback URL carrying the verifier, exchanges it with
 * that same request token for an access token, and stores the token pair in private shared
 * preferences. share reads the pair and posts a status, and reports NotAuthorizedException when no
 * token is stored or Twitter answers 401. Each network call runs on an RxJava io worker and either
 * emits one item and completes or emits an error.
 */
package com.elvobex.html5demo.share;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elvobex.html5demo.AndroidUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

class TwitterShareAdapter {	
	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	
	/**
	 * The auth page redirects back to this prefix, and isCallbackUrl matches against it.
	 */
	public static final String CALLBACK_URL = "oauth://70ea5ef0-fbc2-4145-93e2-16765dcfdd76.local";
	
	public static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
		
	public static final String PREFERENCE_KEY_AUTH_TOKEN = "twitter-auth-token";
	public static final String PREFERENCE_KEY_TOKEN_SECRET = "twitter-auth-token-secret";
	public static final String PREFERENCE_NAME = "twitter-auth-preference";
	
	/**
	 * getAuthUrlSync sets this field and exportAccessTokenFromUrl reads it, so the URL request
	 * must finish on the same instance before the token exchange.
	 */
	private RequestToken requestToken;
	
	private TwitterFactory twitterFactory;
	
	public Observable<Object> share(final String data) {
		// Observable.create runs this block for each subscription, so each subscriber posts the
		// status again; on success a single null item is emitted.
		return Observable.create(e -> 
			createIoWorker(e).schedule(() -> { 
				try {
					String token = getSharedPreferences().getString(PREFERENCE_KEY_AUTH_TOKEN, null);
					String tokenSecret = getSharedPreferences().getString(PREFERENCE_KEY_TOKEN_SECRET, null);
			
					// No stored token means exportAccessTokenFromUrl has not saved a pair yet.
					if(token == null)
						throw new NotAuthorizedException();
				
					AccessToken at = new AccessToken(token, tokenSecret);
			
					getTwitterFactory().getInstance(at).updateStatus(data);
				
					e.onNext(null);
					e.onCompleted();
				} catch (Exception ex) {
					// Errors other than a 401 TwitterException pass through unchanged.
					e.onError(tryConvertToNotAuthorizedException(ex));
				}
			})
		);
	}
	
	/**
	 * The worker is released with the subscriber, which hands its thread back to the pool.
	 */
	private static Scheduler.Worker createIoWorker(Subscriber<?> subscriber) {
		Scheduler.Worker worker = Schedulers.io().createWorker();
		subscriber.add(worker);
		return worker;
	}
	
	private Exception tryConvertToNotAuthorizedException(Exception ex) {
		Exception result = ex;
		
		// Rethrow to dispatch on the exception type
		try {
			throw ex;
		} catch (TwitterException te) { 
			// Only HTTP 401 is mapped, and every other status keeps the original exception.
			if(te.getStatusCode() == TwitterException.UNAUTHORIZED)
				result = new NotAuthorizedException();
		} catch (Exception otherException) {
		}
		
		return result;
	}
	
	public Observable<String> getAuthenticationURL() {
		return Observable.create(e -> 
			createIoWorker(e).schedule(() -> { 
				try { 
					e.onNext( getAuthUrlSync() );
					e.onCompleted();
				} catch (Exception ex) { 
					e.onError(ex); 
				}
			})
		);
	}
	
	private String getAuthUrlSync() throws TwitterException {
		// Each call overwrites the previous request token, so only the callback from the most
		// recently fetched URL can be exchanged.
		requestToken = getTwitterFactory().getInstance().getOAuthRequestToken(CALLBACK_URL);
		return requestToken.getAuthenticationURL();
	}
	
	/**
	 * Synchronized because share, URL and token workers may call this concurrently, and the
	 * factory is built once from the consumer key and secret, then reused.
	 */
	private synchronized TwitterFactory getTwitterFactory() { 
		if(twitterFactory == null) { 
			ConfigurationBuilder builder = new ConfigurationBuilder(); 
			builder.setOAuthConsumerKey(CONSUMER_KEY);
			builder.setOAuthConsumerSecret(CONSUMER_SECRET);
			
			twitterFactory = new TwitterFactory(builder.build());
		}
		
		return twitterFactory;
	}

	public boolean isCallbackUrl(String url) {
		// This is a prefix match, so query parameters such as oauth_verifier may follow the
		// prefix.
		return url.startsWith(CALLBACK_URL);
	}
	
	public Observable<Object> tryGetAccessToken(final String url) { 
		return Observable.create(e -> 
			createIoWorker(e).schedule(() -> { 
				try {
					exportAccessTokenFromUrl(url);
					e.onNext(null); 
					e.onCompleted();
				} catch (Exception ex) {
					e.onError(ex);
				}
			})
		);
	}
	
	private void exportAccessTokenFromUrl(String url) throws Exception { 
		final String oauthVerifierParameterName = "oauth_verifier";
		
		// For CALLBACK_URL + "?oauth_verifier=abc" the verifier is "abc", and a missing parameter
		// fails the Observable.
		String verifier = Uri.parse(url).getQueryParameter(oauthVerifierParameterName);
		if(verifier == null) {
			throw new RuntimeException(oauthVerifierParameterName + " not found in callback url");
		}
		
		AccessToken accessToken = getTwitterFactory().getInstance().getOAuthAccessToken(requestToken, verifier);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a later share sees the new pair.
		getSharedPreferences().edit().putString(PREFERENCE_KEY_AUTH_TOKEN, accessToken.getToken()).putString(PREFERENCE_KEY_TOKEN_SECRET, accessToken.getTokenSecret()).apply();
	}
	
	private SharedPreferences getSharedPreferences() throws Exception { 
		return getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	public boolean isAppInstalled() {
		boolean result = false;
		try {
			Context context = getContext();
			// getPackageInfo throws NameNotFoundException when the package is absent, which leaves
			// result false.
			context.getPackageManager().getPackageInfo(TWITTER_PACKAGE_NAME, 0);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return result;
	}
	
	public void shareWithApp(Context context, String text) {
		// setPackage addresses the intent to the Twitter app only, instead of letting any text
		// handler receive it.
		Intent shareIntent = new Intent()
				.setAction(Intent.ACTION_SEND)
				.setType("text/plain")
				.setPackage(TWITTER_PACKAGE_NAME)
				.putExtra(Intent.EXTRA_TEXT, text);

		context.startActivity(shareIntent);
	}
	
	private Context getContext() {
		// The context comes from AndroidUtils, so the adapter needs no constructor argument.
		return AndroidUtils.getContext();
	}
	
	public static class NotAuthorizedException extends RuntimeException {}
}
