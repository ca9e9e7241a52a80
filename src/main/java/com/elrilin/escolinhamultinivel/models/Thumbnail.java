package com.elrilin.escolinhamultinivel.models;

/**
 * The small picture of a chat profile; the same fields as Photo.
 */
public class Thumbnail extends Photo {
}
