/*
 * Runs a three-slide tutorial. onCreate wipes the app's data directory, sets up the slides, which
 * move forward on the next button or a left swipe and back on a right swipe, and saves the last
 * matching Google account address to preferences. Going past the third slide, or pressing skip,
 * opens sign-up and finishes this screen. A separate mail path builds an SMTP session from
 * settings, wraps a message and sends it on a background task. setSubjectSendEmail uses that path
 * to mail a welcome text to the user and to a fixed team address.
 */
package tutorial;

import com.example.myinteligentcar.Renew_Policy_sign_up;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Tutorial extends Activity implements GestureDetector.OnGestureListener{

	/**
	 * username is both the From address and the SMTP login name; the password is read through
	 * Utils.setting.
	 */
	private static String name="DriveSafer.Smart";
	private static String username="app.sender@mail.example";
	private static String password = Utils.setting("smtp.password", "YOUR_SMTP_PASSWORD");
	
	RelativeLayout bg;
	Button skip;
	ImageView next;
	int bgArray[];
	/**
	 * Current slide position in bgArray, from 0 to 2. The next button and the left fling both
	 * treat index 2 as the last slide.
	 */
	int index=0;
	/**
	 * Deletes depth-first: children go before their directory, and the first child that fails
	 * stops the walk and returns false. A plain file skips the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}

	// Deletes everything in the app's data directory except "lib"
	public void clearApplicationData() {
		// The data directory is taken to be the parent of the cache directory. The results of
		// deleteDir are ignored, so a partial wipe goes unreported.
		File cache = getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				if (!s.equals("lib")) {
					deleteDir(new File(appDir, s));
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		
		// Runs before getPlayStoreEmail, so the UserEmail saved below is written after the wipe.
		clearApplicationData();
		gd=new GestureDetector(Tutorial.this, this);
		
		// Slide drawables in display order; index selects among them.
		bgArray=new int[3];
		bgArray[0]=R.drawable.tut1;
		bgArray[1]=R.drawable.tut2;
		bgArray[2]=R.drawable.tut3;
		
		bg=findViewById(R.id.tutImg);
		
		next=findViewById(R.id.imgNext);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap past the last slide opens sign-up. finish() removes this screen from the
				// back stack.
				if(index<2){
				index++;
				bg.setBackgroundResource(bgArray[index]);
				// On reaching the last slide the arrow becomes the go image, and the next tap
				// takes the else branch to sign-up.
				if(index==2)
					next.setImageResource(R.drawable.go);
				}
				else{
					Intent intent = new Intent(Tutorial.this, Renew_Policy_sign_up.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			}
		});
		
		skip=findViewById(R.id.btnSkip);
		skip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
						Intent intent = new Intent(Tutorial.this, Renew_Policy_sign_up.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
			}
		});
		
		getPlayStoreEmail();
	}
	
	/**
	 * Checks every account of type com.google and keeps the last name that matches the email
	 * pattern. With no match nothing is saved and UserEmail is left as it was.
	 */
	void getPlayStoreEmail() {

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(this).getAccountsByType(
				"com.google");
		String emailID = null;
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				emailID = account.name;
			}
		}

		if (emailID != null) {
			saveEmail(emailID);
		}
	}

	void saveEmail(String emailID) {
		SharedPreferences prefs;
		SharedPreferences.Editor editr;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editr = prefs.edit();
		editr.putString("UserEmail", emailID);
		editr.commit();
	}
	private GestureDetector gd;
	/**
	 * Hands touches to the gesture detector, which calls back onFling for swipes.
	 */
	public boolean onTouchEvent(MotionEvent me)
	  {
	    return gd.onTouchEvent(me);
	  }
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A movement of more than 50 pixels picks the gesture, and vertical movement is checked
		// first. For example, a drag from x=300 to x=200 with little vertical change gives
		// e1.getX()-e2.getX()=100, a left swipe that advances like the next button. Vertical
		// swipes are consumed with no effect.
		if(e1.getY()-e2.getY()>50)
		    {
		    }
		    else if(e2.getY()-e1.getY()>50)
		    {
		    }
		    else if(e1.getX()-e2.getX()>50)
		    {
		    	if(index<2){
					index++;
					bg.setBackgroundResource(bgArray[index]);
					if(index==2)
						next.setImageResource(R.drawable.go);
					}
					else{
						Intent intent = new Intent(Tutorial.this, Renew_Policy_sign_up.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
					}
		    }
		    else if(e2.getX()-e1.getX()>50)
		    {
		    	// A right swipe steps back but stops at slide 0. Leaving the last slide restores
		    	// the next arrow.
		    	if(index>0){
					index--;
					bg.setBackgroundResource(bgArray[index]);
					if(index<2)
						next.setImageResource(R.drawable.next);
					}
		    }
		// Returning true marks every fling as handled, including the vertical swipes that do
		// nothing.
		return true;
	}
	
	/**
	 * Uses the part before @ as the greeting name, so "ana@host" gives "ana". The user copy is
	 * skipped for an empty address, but the team copy is always sent.
	 */
	public void setSubjectSendEmail(String mailid){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MMM-yyyy");
		String date = simpledateformat.format(calendar.getTime());
		
		String messageBody = "";
		messageBody+="Welcome to :DriveSafer.Smart, "+mailid.split("@")[0]+"! Welcome to the first Community Drive safer and smarter! From now on, you too are part of the :Drive safer and smarter Community, and part of that majority that cares about respecting others on the road, are responsible behind the wheel, non-conformists and demandind.You are also from :Drive safer and smarter Community!"
				+"Your:DriveSafer.Smart registration ID is: "+mailid+" You registered on :DriveSafer.Smart on: "+date+" We request your  2 min of your time to register using social id Facebook or google id to enjoy benefit and save one life. \n"
				+"Regards\n"
				+"DriveSafer.Smart Team ";
		if(!mailid.equals(""))
		sendMail(mailid, "Thanks for installing Drive safer and smarter App", messageBody);
		sendMail("team@mail.example", "Thanks for installing Drive safer and smarter App", messageBody);
		}
	
	
	
	
	/**
	 * If building the message fails, the error is printed and nothing is sent. A built message is
	 * handed to a new SendMailTask, because network sending cannot run on the UI thread.
	 */
	private void sendMail(String email, String subject, String messageBody) {
		Session session = createSessionObject();

		try {
			Message message = createMessage(email, subject, messageBody, session);
			new SendMailTask().execute(message);
		} catch (AddressException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The recipient address doubles as its own display name.
	 */
	private Message createMessage(String email, String subject, String messageBody, Session session) throws MessagingException, UnsupportedEncodingException {
		Message message = new MimeMessage(session); 
		message.setFrom(new InternetAddress(username, name));
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(email, email));
		message.setSubject(subject);
		message.setText(messageBody);
		return message;
	}

	/**
	 * Sends only the first message passed in. A MessagingException is printed and the task still
	 * returns normally.
	 */
	private class SendMailTask extends AsyncTask<Message, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute(); 
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		
		@Override
		protected Void doInBackground(Message... messages) {
			try {
				Transport.send(messages[0]);
				runOnUiThread(new Runnable() {
					public void run() {
						 
					}

				});
			} catch (MessagingException e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					public void run() {
						
					}

				});
			}
			return null;
		}

	}

	/**
	 * Enables authentication and STARTTLS, and takes host and port from Utils.setting with
	 * fallbacks. Session.getInstance builds a new session for each message instead of sharing a
	 * default one.
	 */
	private Session createSessionObject() {
			Properties properties = new Properties();
			properties.put("mail.smtp.auth", "true");
			properties.put("mail.smtp.starttls.enable", "true");
			properties.put("mail.smtp.host", Utils.setting("smtp.host", "smtp.gmail.com"));
			properties.put("mail.smtp.port", Utils.setting("smtp.port", "587"));
			// The authenticator supplies username and password whenever the transport asks for
			// credentials.
			Session session = Session.getInstance(properties, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(username, password);
			}
		});

		return session;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
