/*
 * Holds a month name with a paid flag, and offers a fixed twelve-month sample list. The only
 * constructor takes both values, so a new instance starts fully set.
 */
package com.elrilin.escolinhamultinivel.models;

import java.util.ArrayList;
import java.util.List;

public class MesFinanceiro {

    private String nome;
    /**
     * The flag is a boxed Boolean, so a setter or constructor can still make it null.
     */
    private Boolean pago;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Boolean getPago() {
        return pago;
    }

    public void setPago(Boolean pago) {
        this.pago = pago;
    }

    public MesFinanceiro(String nome, Boolean pago){
        this.nome = nome;
        this.pago = pago;
    }


    /**
     * Builds a new list on each call, so callers can change it freely. The twelve months are in
     * calendar order, with seven marked paid and five marked unpaid, and no outside data is used.
     */
    public static List<MesFinanceiro> getSample(){

        List<MesFinanceiro> meses = new ArrayList<>();

        meses.add(new MesFinanceiro("Janeiro",true));
        meses.add(new MesFinanceiro("Fevereiro",true));
        meses.add(new MesFinanceiro("Março",true));
        meses.add(new MesFinanceiro("Abril",true));
        meses.add(new MesFinanceiro("Maio",false));
        meses.add(new MesFinanceiro("Junho",true));
        meses.add(new MesFinanceiro("Julho",false));
        meses.add(new MesFinanceiro("Agosto",true));
        meses.add(new MesFinanceiro("Setembro",true));
        meses.add(new MesFinanceiro("Outubro",false));
        meses.add(new MesFinanceiro("Novembro",false));
        meses.add(new MesFinanceiro("Dezembro",false));

        return meses;
    }

}
