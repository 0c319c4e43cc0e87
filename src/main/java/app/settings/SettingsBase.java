/*
 * Declares an empty subclass of BaseModel that adds no members of its own.
 */
package app.settings;

import lib.core.base.BaseModel;

public class SettingsBase extends BaseModel
{
}
