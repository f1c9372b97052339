/*
 * Lets the user enter an access code, downloads a playlist file for it and opens MainActivity once
 * some bytes have arrived. onCreate reads the login saved in private SharedPreferences. If there
 * is none, it shows the code form and a contact button. If there is one, it starts the download
 * straight away. DownloadFileFromURL writes the file into internal storage in the background and
 * counts the bytes in its total field. onPostExecute reads that count to choose between
 * MainActivity and an error dialog, and the dialog clears the saved login and restarts this
 * screen.
 */
package com.midetra.mj;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Authentification extends AppCompatActivity {


    Button b,b1;
    EditText ed1;
    ImageView image;

    /**
     * The empty override ignores the back key, so this screen can only be left through the flows
     * started below.
     */
    @Override
    public void onBackPressed() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentification);

        image= findViewById(R.id.imageView11);
        b = findViewById(R.id.btn_signup);
        b1= findViewById(R.id.btn);
        ed1 = findViewById(R.id.input_code);
        // getString falls back to its default when no login has been saved yet, so a first launch
        // and a cleared login both reach the form branch.
        SharedPreferences prfs = getSharedPreferences("", Context.MODE_PRIVATE);

        String mylogin=prfs.getString("login","");

        // With no saved login the form stays visible and the progress image is hidden. With a
        // saved login the form is hidden and the download starts at once with that code.
        if(mylogin.equals("")) {

            image.setVisibility(View.GONE);

            b.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View arg0) {
                    String code=ed1.getText().toString();
                    b.setVisibility(View.GONE);
                    b1.setVisibility(View.GONE);
                    ed1.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    // The typed code is URL-encoded and sent as both the username and the password
                    // parameter.
                    String file_url="http://sv1.iptv-host.example:9514/get.php?username="+Uri.encode(code)+"&password="+Uri.encode(code)+"&type=m3u&output=mpegts";

                    SharedPreferences prefs = Authentification.this.getSharedPreferences("", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The code is stored before the download result is known. onPostExecute writes
                    // the empty value back on failure, so the next launch only skips the form
                    // after a download that received bytes. commit writes synchronously, so the
                    // value is stored before the task starts.
                    editor.putString("login",code);
                    editor.commit();
                    new DownloadFileFromURL().execute(file_url);
                }
            });

            b1.setOnClickListener(new View.OnClickListener() {




                @Override
                public void onClick(View arg0) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Authentification.this);

                    alert.setTitle("Contact");
                    alert.setMessage("Telephone : +000 00 000 001\n"+"+000 00 000 002\n"+"+000 00 000 003 \nMail : contact@iptv-host.example");
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Pressing OK starts a new instance of this activity. The login is
                            // still unset, so the form is shown again.
                            Intent intent = new Intent(Authentification.this, Authentification.class);
                            startActivity(intent);
                        }
                    });

                    alert.show();
                }
            });

        }

        else {

            b.setVisibility(View.GONE);
            b1.setVisibility(View.GONE);
            ed1.setVisibility(View.GONE);

            // The saved code is encoded the same way as a freshly typed one, so both paths build
            // the same request.
            String code=Uri.encode(mylogin);
            String file_url="http://sv1.iptv-host.example:9514/get.php?username="+code+"&password="+code+"&type=m3u&output=mpegts";
            new DownloadFileFromURL().execute(file_url);
        }



    }



    /**
     * Runs the download off the UI thread. The string result is not used: success or failure is
     * passed to onPostExecute only through the byte count.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        // Number of bytes downloaded; 0 when the code is wrong or the download fails
        long total=0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... f_url) {


            // The playlist folder sits directly under internal files storage. mkdir creates just
            // that one level, which is enough because the parent is getFilesDir.
            File folder=new File(Authentification.this.getFilesDir(),"MideTra");
            if(!folder.exists()) folder.mkdir();

            try {
                File file = new File(folder,"MideTra.m3u");
                // The previous playlist is deleted first, so an earlier download's contents are
                // not kept.
                if(file.exists()) file.delete();

                URL url = new URL(f_url[0]);
                // Keep-alive is switched off through a system property, which applies to every
                // later URL connection in the process, not just this one.
                System.setProperty("http.keepAlive", "false");

                URLConnection connection = url.openConnection();
                connection.setRequestProperty("User-Agent","");
                connection.connect();
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                OutputStream output = new FileOutputStream(Authentification.this.getFilesDir()+"/MideTra/MideTra.m3u");

                byte data[] = new byte[1024];

                int count;
                // Each read returns up to 1024 bytes, and total adds each count. For example, a
                // 2500-byte body might arrive as 1024, 1024 and 452, leaving total at 2500.
                while((count = input.read(data)) != -1){
                    total +=count;
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // Any exception, including one partway through the copy, resets the count so
                // onPostExecute treats the attempt as a failure.
                total=0;
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {


            // A zero count covers both a thrown exception and an empty response body. Either one
            // clears the saved login when OK is pressed and restarts this screen.
            if(total == 0)
            {
                AlertDialog.Builder al = new AlertDialog.Builder(Authentification.this);
                image.setVisibility(View.GONE);
                al.setTitle("Erreur");
                al.setMessage("code erroné ou pas de connexion internet");
                al.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences prefs = Authentification.this.getSharedPreferences("", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("login","");
                        editor.commit();
                        Intent intent = new Intent(Authentification.this, Authentification.class);
                        startActivity(intent);
                    }
                });

                al.show();
            }
            else {
                // Any non-zero byte count counts as success and moves on to MainActivity.
                Intent intent = new Intent(Authentification.this, MainActivity.class);
                startActivity(intent);

            }
        }

    }
}
