// Stand-in for the unserved ActiveAndroid library: only the members this app calls.
package com.activeandroid.app;

/**
 * Application base class of ActiveAndroid. StoreApplicaton calls ActiveAndroid.initialize and
 * dispose itself, so this adds nothing to android.app.Application.
 */
public class Application extends android.app.Application {
}
