/*
 * Lets the user edit the current medication of the current student, reading both from `Core`'s
 * shared state, which must be set before the activity starts. `onCreate` fills the student header
 * and the form. The date field opens a date picker, and each time field opens a 24-hour time
 * picker whose result goes into whichever time field last gained focus. `salvar` checks that the
 * three required fields are filled, then builds a JSON body from the form, `dataEscolhida` and the
 * joined time entries. It sends the body with a PUT, and on success it returns `RESULT_OK` and
 * closes.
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
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.models.Medicamento;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is itself the focus listener of every time field and the callback of their time
 * pickers, so all time fields share `onFocusChange` and `onTimeSet`.
 */
public class EditMedicamentoActivity extends AppCompatActivity  implements TimePickerDialog.OnTimeSetListener,View.OnFocusChangeListener{
    @Bind(R.id.horarios) LinearLayout horarios;
    @Bind(R.id.profile_image) CircleImageView profile_image;
    @Bind(R.id.nome_aluno) TextView nome_aluno;
    @Bind(R.id.subtitulo) TextView subtitulo;
    @Bind(R.id.nome) EditText nome;
    @Bind(R.id.prescricao) EditText prescricao;
    @Bind(R.id.dia) EditText dia;

    /**
     * Holds the time field that most recently gained focus; `onTimeSet` writes the chosen time
     * into it.
     */
    private EditText campo_selecionado;
    /**
     * Holds the chosen date as year-month-day for the `DateTo` property, while the `dia` field
     * shows day/month/year to the user.
     */
    private String dataEscolhida;

    /**
     * Collects every time field in the order added; `salvar` reads their text from here, not from
     * the layout.
     */
    private ArrayList<EditText> lista_campo = new ArrayList<>();
    private AwesomeValidation mAwesomeValidation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_medicamento);

        // Shows the up arrow; `onOptionsItemSelected` handles it by going back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after `setContentView`, since the views are found in the layout just inflated.
        ButterKnife.bind(this);

        //Preenche os dados do estudante
        nome_aluno.setText(Core.getEstudanteAtual().getName());
        subtitulo.setText(Core.getEstudanteAtual().getStudantClass());
        Glide.with(this)
                .load(Core.getEstudanteAtual().getPhoto().getFullUrl())
                .centerCrop()
                .error(R.drawable.profile)
                .into(profile_image);

        //Inicia o validador
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);

        //Adiciona as validacoes
        mAwesomeValidation.addValidation(nome, Core.NOT_EMPTY, "Preencha o nome");
        // Each rule is checked together by `validate()` in `salvar`, which marks the empty fields
        // with these messages.
        mAwesomeValidation.addValidation(prescricao, Core.NOT_EMPTY, "Preencha a prescrição");
        mAwesomeValidation.addValidation(dia, Core.NOT_EMPTY, "Preencha a data limite");

        //Coloca os dados atuais
        final Medicamento medicamento = Core.medicamento_atual;
        nome.setText(medicamento.getName());
        prescricao.setText(medicamento.getDescription());

        Date dia_anterior;
        try {
            // Any failure to parse the stored `DateTo` falls back to the current date, so the form
            // always shows some date.
            dia_anterior = DateHelper.StringComplexDateToDate(medicamento.getDateTo());
        } catch (Exception e) {
            dia_anterior = new Date();
        }

        Calendar calendario = Calendar.getInstance();
        calendario.setTime(dia_anterior);

        int ano = calendario.get(Calendar.YEAR);
        int mes = calendario.get(Calendar.MONTH);
        int dia_mes = calendario.get(Calendar.DAY_OF_MONTH);

        // `Calendar.MONTH` counts from zero, so a date in March, stored as 2, is written with
        // month 3 in both the shown text and `dataEscolhida`.
        dia.setText(Core.addZero(dia_mes)+"/"+Core.addZero(mes+1)+"/"+ano);
        dataEscolhida = ano+"-"+Core.addZero(mes+1)+"-"+Core.addZero(dia_mes);
        // Each stored time gets its own prefilled field, in the order the medication returns them.
        for(String hora : medicamento.getDatetimeForaPadrao()){
            addHorario(null, hora);
        }

        // Inside the listener below, the local int named `dia` hides the `EditText` field, so the
        // field is reached through this copy.
        final EditText _dia = dia;
        dia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // The picker starts on today's date, not on the medication's stored date.
                    Calendar calendario = Calendar.getInstance();

                    int ano = calendario.get(Calendar.YEAR);
                    int mes = calendario.get(Calendar.MONTH);
                    int dia = calendario.get(Calendar.DAY_OF_MONTH);

                    new DatePickerDialog(EditMedicamentoActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Both the shown text and `dataEscolhida` are updated together. If the
                            // user never picks a date, the values set in `onCreate` are kept.
                            _dia.setText(Core.addZero(dayOfMonth)+"/"+Core.addZero(monthOfYear+1)+"/"+year);
                            dataEscolhida = year+"-"+Core.addZero(monthOfYear+1)+"-"+Core.addZero(dayOfMonth);
                        }
                    },ano,mes,dia).show();

                }
            }
        });

    }

    /**
     * Every menu item, the up arrow included, goes back; returning true marks the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Adds an empty time field under `horarios` with a top margin of 10 pixels. Because the
     * activity is its focus listener, focusing the field opens the time picker.
     */
    public void addHorario(View view){
        final EditText campo = (EditText) View.inflate(this, R.layout.horario_edittext, null);
        lista_campo.add(campo);
        horarios.addView(campo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        campo.setLayoutParams(params);
        campo.setOnFocusChangeListener(this);
    }

    /**
     * Same as the one-argument version, but fills the field with a stored time. The text is set
     * without focusing the field, so no picker opens.
     */
    public void addHorario(View view, String valor){
        final EditText campo = (EditText) View.inflate(this, R.layout.horario_edittext, null);
        lista_campo.add(campo);
        horarios.addView(campo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        campo.setLayoutParams(params);
        campo.setOnFocusChangeListener(this);
        campo.setText(valor);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Depends on `onFocusChange` having set `campo_selecionado` before the dialog was shown;
        // for example, 9 and 5 are written through `Core.addZero` as hour and minute.
        campo_selecionado.setText(Core.addZero(hourOfDay)+":"+Core.addZero(minute));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reacts only when a field gains focus, not when it loses it. The picker opens on the
        // current time in 24-hour mode.
        if (hasFocus) {
            campo_selecionado = (EditText) v;
            Calendar now = Calendar.getInstance();
            TimePickerDialog tpd = new TimePickerDialog(this,this,now.get(Calendar.HOUR_OF_DAY),now.get(Calendar.MINUTE),true);
            tpd.show();
        }
    }

    public void salvar(View view){
        // When any required field is empty, nothing is sent and the errors are shown on the
        // fields.
        if(mAwesomeValidation.validate()) {
            JsonObject dados = new JsonObject();
            // The `profileid` of the medication loaded in `onCreate` tells the server which record
            // to update.
            dados.addProperty("profileid", Core.medicamento_atual.getProfileid());
            dados.addProperty("name", nome.getText().toString());
            dados.addProperty("Description", prescricao.getText().toString());
            dados.addProperty("DateTo", dataEscolhida);

            //pega os dados da lista de editText
            String horariosEscolhidos = $.join($.compact($.pluck(lista_campo, "getText")), ";");
            dados.addProperty("time", horariosEscolhidos);

            Log.i("Dados", dados.toString());

            //Envia o JSON
            Ion.with(this)
                    .load("PUT", Config.URL_BASE + "api/medicine/Update")
                    .setJsonObjectBody(dados)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // A null exception means a JSON reply arrived, and the server's
                            // `Error` flag then decides between success and showing its
                            // `ErrorMessage`. A request or parse failure shows the fixed message
                            // instead.
                            if (e == null) {
                                Log.i("Result", result.toString());
                                if (!result.get("Error").getAsBoolean()) {
                                    Toast.makeText(EditMedicamentoActivity.this, "Editado com sucesso.", Toast.LENGTH_SHORT).show();
                                    // Tells the activity that started this one that the edit
                                    // succeeded, before closing.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(EditMedicamentoActivity.this, result.get("ErrorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(EditMedicamentoActivity.this, "Erro ao cadastrar o medicamento.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
