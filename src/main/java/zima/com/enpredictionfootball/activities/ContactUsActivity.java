/*
 * Screen that turns a subject and message typed by the user into an email draft and passes it to
 * whichever mail app the user picks in a chooser. The app sends nothing itself. A blank message
 * only shows a reminder toast.
 */
package zima.com.enpredictionfootball.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zima.com.enpredictionfootball.R;

public class ContactUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        final EditText et_content = findViewById(R.id.et_content_msg);
        final EditText et_subjct = findViewById(R.id.et_subject_msg);

        Button btn = findViewById(R.id.btn_snd_msg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so a message made only of spaces counts as empty.
                String content_msg = et_content.getText().toString().trim();
                String content_subjct = et_subjct.getText().toString().trim();
                // Every subject gets a fixed prefix: typing Ads gives "From Tips prediction: Ads".
                // The same line also heads the body text.
                String subject = "From Tips prediction: " + content_subjct;
                if (!content_msg.equals("")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // This MIME type limits the chooser to apps that handle email messages.
                    sendIntent.setType("message/rfc822");
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + content_msg + "\n from football prediction app v16");
                    // If no app can take the intent, the exception is caught and a toast explains
                    // why, instead of the app crashing.
                    try {
                        startActivity(Intent.createChooser(sendIntent, "send mail"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(ContactUsActivity.this, "There is no email apps on your device.",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (content_msg.equals("")) {
                    Toast.makeText(ContactUsActivity.this, "Please write your message.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
