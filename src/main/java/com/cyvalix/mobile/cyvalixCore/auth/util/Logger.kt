package com.cyvalix.mobile.cyvalixCore.auth.util

import android.util.Log

/**
 * Debug logging that goes nowhere until a tree is planted (Logger.Forest.plant(Logger.DebugTree())).
 * Every planted tree receives each message.
 */
class Logger private constructor() {

    abstract class Tree {
        abstract fun log(priority: Int, message: String)
    }

    /**
     * Writes to logcat, tagged with the class that logged.
     */
    open class DebugTree : Tree() {
        override fun log(priority: Int, message: String) {
            val caller = Throwable().stackTrace.firstOrNull {
                it.className != DebugTree::class.java.name && !it.className.startsWith(Logger::class.java.name)
            }
            val tag = caller?.className?.substringAfterLast('.')?.substringBefore('$') ?: "Logger"
            Log.println(priority, tag, message)
        }
    }

    companion object Forest {
        private val trees = mutableListOf<Tree>()

        fun plant(tree: Tree) {
            synchronized(trees) { trees.add(tree) }
        }

        fun d(message: String) {
            val planted = synchronized(trees) { trees.toList() }
            planted.forEach { it.log(Log.DEBUG, message) }
        }
    }
}
