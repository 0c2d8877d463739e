/*
 * Holds a category's code, name and URL as public fields.
 */
package app.model;

public class CategoryInfo {

    public String code;
    public String name;
    public String url;

    public CategoryInfo() {
    }
}
