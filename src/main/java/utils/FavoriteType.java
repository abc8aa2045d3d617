package utils;

/**
 * Which flag of a category setting row is changed.
 */
public enum FavoriteType {
    FAVORITE,
    LOCK
}
