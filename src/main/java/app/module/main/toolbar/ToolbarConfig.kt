package app.module.main.toolbar

/** A screen's own toolbar settings; screens without one return null from getToolbarConfig. */
class ToolbarConfig
