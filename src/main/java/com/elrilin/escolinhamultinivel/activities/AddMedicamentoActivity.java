/*
 * Screen for registering a medicine for the current student from Core. Validation requires the
 * name, prescription and end date to be non-empty. The end date comes from a DatePickerDialog, and
 * any number of time fields each open a 24-hour TimePickerDialog when focused. onFocusChange
 * records the focused time field, and onTimeSet writes into it. The date picker sets
 * dataEscolhida, which salvar sends. salvar posts the collected JSON to api/medicine/Create and
 * finishes with RESULT_OK when the server reports no error.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.bumptech.glide.Glide;
import com.github.underscore.$;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddMedicamentoActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, View.OnFocusChangeListener {

    @Bind(R.id.horarios)
    LinearLayout horarios;
    @Bind(R.id.profile_image)
    CircleImageView profile_image;
    @Bind(R.id.nome_aluno)
    TextView nome_aluno;
    @Bind(R.id.subtitulo)
    TextView subtitulo;
    @Bind(R.id.nome)
    EditText nome;
    @Bind(R.id.prescricao)
    EditText prescricao;
    @Bind(R.id.dia)
    EditText dia;

    /**
     * Holds the three not-empty rules added in onCreate; salvar only sends when all of them pass.
     */
    private AwesomeValidation mAwesomeValidation;
    /**
     * The time field that last gained focus; onTimeSet writes into it, so it must be set by
     * onFocusChange first.
     */
    private EditText campo_selecionado;
    /**
     * Every time field addHorario created, in insertion order; salvar reads their texts from here.
     */
    private ArrayList<EditText> lista_campo = new ArrayList<>();
   /**
    * End date as year-month-day for the DateTo property; null until a date is picked.
    */
   private String dataEscolhida;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicamento);

        //Voltar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        nome_aluno.setText(Core.getEstudanteAtual().getName());
        subtitulo.setText(Core.getEstudanteAtual().getStudantClass());

        //Imagem do perfil
        Glide.with(this)
                .load(Core.getEstudanteAtual().getPhoto().getFullUrl())
                .centerCrop()
                .error(R.drawable.profile)
                .into(profile_image);

        mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        mAwesomeValidation.addValidation(nome, Core.NOT_EMPTY, "Preencha o nome");
        mAwesomeValidation.addValidation(prescricao, Core.NOT_EMPTY, "Preencha a prescrição");
        mAwesomeValidation.addValidation(dia, Core.NOT_EMPTY, "Preencha a data limite");

        // Starts the screen with one time field; the View argument is not used, so null is
        // accepted.
        addHorario(null);

        // Final copy for the inner listener, where the local int dia shadows the field.
        final EditText _dia = dia;
        dia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the picker only on gaining focus; losing focus does nothing.
                if (hasFocus){
                    Calendar calendario = Calendar.getInstance();
                    int ano = calendario.get(Calendar.YEAR);
                    int mes = calendario.get(Calendar.MONTH);
                    int dia = calendario.get(Calendar.DAY_OF_MONTH);

                    new DatePickerDialog(AddMedicamentoActivity.this,new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, hence the +1: picking the third month
                            // gives monthOfYear 2, written as month 3 both in the displayed
                            // day/month/year text and in dataEscolhida.
                            _dia.setText(Core.addZero(dayOfMonth)+"/"+Core.addZero(monthOfYear+1)+"/"+year);
                            dataEscolhida = (year+"-"+Core.addZero(monthOfYear+1)+"-"+Core.addZero(dayOfMonth));
                        }
                    }, ano, mes, dia).show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled above, acts as back.
        onBackPressed();
        return true;
    }

    public void addHorario(View view){
        // Inflated with no parent, the XML root loses its layout params, so they are set
        // explicitly below.
        EditText campo = (EditText) View.inflate(this,R.layout.horario_edittext,null);
        lista_campo.add(campo);
        horarios.addView(campo);
        // Full width, wrap height, with a top margin of 10 pixels separating it from the previous
        // field.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,10,0,0);
        campo.setLayoutParams(params);
        // All time fields share the activity as focus listener, which is how campo_selecionado is
        // tracked.
        campo.setOnFocusChangeListener(this);


    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        campo_selecionado.setText(Core.addZero(hourOfDay)+":"+Core.addZero(minute));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus){
            campo_selecionado = (EditText)v;

            Calendar now = Calendar.getInstance();
            // Opens at the current hour and minute in 24-hour mode; the activity is both context
            // and OnTimeSetListener.
            TimePickerDialog tpd = new TimePickerDialog(this,this,now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),true);

            tpd.show();
        }

    }

    public void salvar(View view){
        // When any rule fails, validate marks the fields and nothing is sent.
        if (mAwesomeValidation.validate()) {

            JsonObject dados = new JsonObject();
            dados.addProperty("profileid", Core.getEstudanteAtual().getProfileid());
            dados.addProperty("name", nome.getText().toString());
            dados.addProperty("Description", prescricao.getText().toString());
            dados.addProperty("DateTo", dataEscolhida);

            // pluck calls getText on each time field, compact drops empty values, and the rest are
            // joined with semicolons. For example, two fields holding 08:00 and 20:00 give
            // 08:00;20:00.
            String horariosEscolhidos = $.join($.compact($.pluck(lista_campo,"getText")),";") ;
            dados.addProperty("time", horariosEscolhidos);

            Log.i("Dados", dados.toString());

            Ion.with(this)
                    .load(Config.URL_BASE + "api/medicine/Create")
                    .setJsonObjectBody(dados)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // A null exception means the request and JSON parsing succeeded; the
                            // server's Error flag then decides between success and its
                            // ErrorMessage.
                            if (e==null){
                                Log.i("Result", result.toString());
                                if (!result.get("Error").getAsBoolean()) {

                                    Toast.makeText(AddMedicamentoActivity.this, "Cadastro com sucesso.", Toast.LENGTH_SHORT).show();
                                    // Reports success to whichever activity started this one for a
                                    // result.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(AddMedicamentoActivity.this, result.get("ErrorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(AddMedicamentoActivity.this, "Erro ao cadastrar o medicamento.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that Calligraphy applies its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
