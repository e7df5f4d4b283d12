/*
 * Shows one tutorial screen whose background is the drawable id that a caller stored in the static
 * bgImage before launching it.
 */
package tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dev.myinteligentcar.R;

public class DetailTutorial extends Activity {

	RelativeLayout bg;
	public static int bgImage=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_tutorial);
		
		bg=findViewById(R.id.layout_bg);
		bg.setBackgroundResource(bgImage);
	}

}
