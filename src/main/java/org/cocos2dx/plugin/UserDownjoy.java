/*
 * Adapts a third-party SDK, reached through the Downjoy singleton, to the plugin framework's
 * InterfaceUser contract. Login, logout, the floating button and the user center post their SDK
 * calls to the main thread through PluginWrapper.runOnMainThread. Login and logout report their
 * outcomes later through UserWrapper.onActionResult rather than through return values. Login
 * callbacks fill the member, name and token fields, which isLogined and getSessionID then read.
 * onInit must run first, because it is the only place the SDK singleton is created with merchant
 * credentials; it also shows a splash image until a timer signals the framework listener.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;

import java.util.Hashtable;
import java.util.Map;

import org.cocos2dx.libPluginDownjoy.R;

public class UserDownjoy implements InterfaceUser{
    protected static String TAG = "UserDownjoy";
    /**
     * Both are static, so building a second adapter replaces them, and every later callback
     * reports against the newest instance and context.
     */
    private static Context mContext = null;
    private static InterfaceUser mAdapter = null;
    
    /**
     * Static and read only by LogD; LogE logs whatever its value.
     */
    private static boolean isDebug = false;

    /**
     * Set only by the login and logout callbacks; logout clears just the member id and token, so
     * username and nickname keep their last values.
     */
    String mMemberId;
    String mUsername;
    String mNickname;
    String mToken;

    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * The context is later cast to Activity in onInit and onResume, so it must be an Activity or
     * those calls throw ClassCastException.
     */
    public UserDownjoy(Context context) {
        mContext = context;
        mAdapter = this;
    }
    
    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        
    }

    @Override
    public void login() {
    	// login returns at once; the result arrives asynchronously as code 0 or 1.
    	PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The no-argument getInstance relies on the singleton built in onInit; any
					// exception from this call is caught below and reported as code 1.
					Downjoy.getInstance().openLoginDialog(mContext, new CallbackListener() {
						@Override
						public void onLoginSuccess(Bundle bundle) {
							mMemberId = bundle.getString("dj_mid");
							mUsername = bundle.getString("dj_username");
							mNickname = bundle.getString("dj_nickname");
							mToken = bundle.getString("dj_token");
							// UserWrapper result codes used here: 0 is login success, 1 is login
							// failure or internal error, 2 is logout success, 3 is logout failure.
							UserWrapper.onActionResult(mAdapter, 0, "登陆成功");
						}
						
						@Override
						public void onLoginError(final DownjoyError error) {
							// Code and message are joined with '|', so code 5 with message "bad"
							// is reported as "onLoginError:5|bad".
							final int errorCode = error.getMErrorCode();
					        final String errorMsg = error.getMErrorMessage();
					        UserWrapper.onActionResult(mAdapter, 1, "onLoginError:" + errorCode + "|" + errorMsg);
						}
						
						@Override
						public void onError(Error error) {
							final String errorMessage = error.getMessage();        
					        UserWrapper.onActionResult(mAdapter, 1, "onError:" + errorMessage);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					UserWrapper.onActionResult(mAdapter, 1, "登陆时发生了内部错误");
				}
			}
		});
    }
    
    @Override
    public void logout() {
    	PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Downjoy.getInstance().logout(mContext, new CallbackListener() {
						@Override
						public void onLogoutSuccess() {
							// Clearing the member id is what makes isLogined return false from
							// here on.
							mMemberId = null;
							mToken = null;
							UserWrapper.onActionResult(mAdapter, 2, "登出成功");
						}
						@Override
						public void onLogoutError(DownjoyError error) {
							int errorCode = error.getMErrorCode();
							String errorMsg = error.getMErrorMessage();
							UserWrapper.onActionResult(mAdapter, 3, "onLogoutError:" + errorCode + "|" + errorMsg);
						}
						
						@Override
						public void onError(Error error) {						
							UserWrapper.onActionResult(mAdapter, 3, "onError:" + error.getMessage());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					UserWrapper.onActionResult(mAdapter, 3, "登出时发生了内部错误");
				}
			}
		});
    }
    
    @Override
    public boolean isLogined() {
        // mMemberId is set in onLoginSuccess and cleared in onLogoutSuccess.
        return (mMemberId != null) && !"".equals(mMemberId);
    }
    
    @Override
    public String getSessionID() {
        // Logged only when debug mode is on.
        LogD("getSessionID() invoked!");
        // Member id and token are joined with '&'. For example, "123" and "abc" give "123&abc".
        // Before any login, or after logout, this yields "null&null".
        return mMemberId + "&" + mToken;
    }

    @Override
    public void setDebugMode(boolean debug) {
    	isDebug = debug;
    }

    @Override
    public String getPluginVersion() {
        return "0.2.0";
    }

    @Override
    public String getSDKVersion() {
        return "0.1";
    }
    
    protected void showFloatButton(final boolean visible) {
    	 // The outer catch ignores failures to post the task; the inner one catches SDK failures
    	 // on the main thread. Neither reports a result.
    	 try {
    		 PluginWrapper.runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						if (visible) {
			                Downjoy.getInstance().showFloatingButton();
			            } else {
			                Downjoy.getInstance().hideFloatingButton();
			            }						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}); 
        } catch (Exception e) {

        }        
    }
    
    protected void loginGuest() {
    	
    }

	@Override
	public void onDestroy() {
		// Each lifecycle hook checks for a null instance first, so a call before onInit has set up
		// the SDK does nothing.
		if (Downjoy.getInstance() != null) 
		{
			Downjoy.getInstance().destroy();
		}
	}

	@Override
	public void onPause() {
		if (Downjoy.getInstance() != null) 
		{
			Downjoy.getInstance().pause();
		}
	}

	@Override
	public void onResume() {
		if (Downjoy.getInstance() != null) 
		{
			// Throws ClassCastException if the stored context is not an Activity.
			Downjoy.getInstance().resume((Activity)mContext);
		}
		
	}
	
	public static boolean isLandscape(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	@Override
	public boolean onInit(Map<String, String> cpInfo,
			final PluginWrapper.PluginWrapperListener listener) {
		boolean ret = true;
		try {		
			// splash image shown until the configured delay has passed
			final ImageView image = new ImageView(mContext);	
			image.setImageResource(R.drawable.splash);
			FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			((Activity) mContext).addContentView(image, parms);
			
			// A missing or non-numeric DelayMillis throws here. That skips the SDK setup below,
			// leaves the splash on screen and never calls listener.onInit, and onInit returns false.
			new CountDownTimer(Integer.parseInt(cpInfo.get("DelayMillis")), 100) {				
				@Override
				public void onTick(long millisUntilFinished) {
					
				}
				@Override
				public void onFinish() {
					// The splash is removed before the framework is told that init is done.
					ViewGroup vg = (ViewGroup) image.getParent();
					vg.removeView(image);
					listener.onInit();
				}
			}.start();
			
			String merchantId = cpInfo.get("merchantId");
			String appId = cpInfo.get("appId");
			String serverSeqNum = cpInfo.get("serverSeqNum");
			String appKey = cpInfo.get("appKey");
			// The timer is already running when this line executes. If this call throws, the
			// method returns false, yet the splash is still removed and listener.onInit still
			// fires when the timer ends.
			Downjoy.getInstance(mContext, merchantId, appId, serverSeqNum, appKey).showDownjoyIconAfterLogined(true);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}        
		
		return ret;
	}
	 
	@Override
	public void onAppForeground() {
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	@Override
	public void onAppBackground() {
		
	}
	@Override
	public void onStart() {
	}
	@Override
	public void onStop() {
	}
	public void enterUserCenter(){
		PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Errors from the member center dialog are ignored, and no action result is
					// sent either way.
					Downjoy.getInstance().openMemberCenterDialog(mContext, new CallbackListener() {			
						@Override
						public void onError(Error error) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
