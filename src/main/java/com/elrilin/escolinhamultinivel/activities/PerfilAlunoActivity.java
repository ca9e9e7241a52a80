package com.elrilin.escolinhamultinivel.activities;

/**
 * The current student's profile, the same screen as the nursery student's.
 */
public class PerfilAlunoActivity extends PerfilBercarioActivity {
}
