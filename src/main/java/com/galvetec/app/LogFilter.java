/*
 * Wraps android.util.Log behind public per-level switches that are read on every call. The methods
 * ending in At append the thread name and id and the file and line of the code that called them,
 * taken from a new Throwable's stack trace. The methods ending in Throwable hand a throwable to
 * Log, and most of them append thread info. The static initializer sets four switches from
 * LogUtil.isLoggable when the class loads and leaves errorEnabled at true.
 */
package com.galvetec.app;

import android.util.Log;

import com.galvetec.utils.LogUtil;

/**
 * Filtered logger
 */
public class LogFilter {
		public static boolean verboseEnabled = true;
		public static boolean debugEnabled = true;
		public static boolean infoEnabled = true;
		public static boolean warnEnabled = true;
		public static boolean errorEnabled = true;

		
		public static void debugAt( String tag, String msg ) {
			if( LogFilter.debugEnabled ) {
				Throwable t = new Throwable();
				StackTraceElement[] stackElements = t.getStackTrace();
				Log.d( tag, String.format("%s Thread[%s:%d] File[%s:L%d]",
						msg, Thread.currentThread().getName(), Thread.currentThread().getId(),
						stackElements[1].getFileName(), stackElements[1].getLineNumber() ) );
			}
		}
		
		public static void debugThrowable( String tag, String msg, Throwable t ) {
			if( LogFilter.debugEnabled ) {
				Log.d( tag, String.format( "%s Thread[%s:%d]",
						msg, Thread.currentThread().getName(), Thread.currentThread().getId() ), t );
			}
		}

		/**
		 * Instead of a file and line, this hands a new Throwable to errorThrowable, so Log.e
		 * prints a full stack trace that starts at this method. errorEnabled is checked again
		 * inside errorThrowable.
		 */
		public static void errorAt( String tag, String msg ) {
			if( LogFilter.errorEnabled ) {
				errorThrowable( tag, msg, new Throwable() );
			}
		}
		
		public static void errorThrowable( String tag, String msg, Throwable t ) {
			if( LogFilter.errorEnabled ) {
				Log.e( tag, String.format( "%s Thread[%s:%d]",
						msg, Thread.currentThread().getName(), Thread.currentThread().getId() ), t );
			}
		}
		
		public static void infoAt( String tag, String msg ) {
			if( LogFilter.infoEnabled ) {
				Throwable t = new Throwable();
				StackTraceElement[] stackElements = t.getStackTrace();
				Log.i( tag, String.format("%s Thread[%s:%d] File[%s:L%d]",
						msg, Thread.currentThread().getName(), Thread.currentThread().getId(),
						stackElements[1].getFileName(), stackElements[1].getLineNumber() ) );
			}
		}
		
		public static void infoThrowable( String tag, String msg, Throwable t ) {
			if( LogFilter.infoEnabled ) {
				Log.i( tag, String.format( "%s Thread[%s:%d]",
						msg, Thread.currentThread().getName(), Thread.currentThread().getId() ), t );
			}
		}
		
		public static void verboseAt( String tag, String msg ) {
			if( LogFilter.verboseEnabled ) {
				Throwable t = new Throwable();
				StackTraceElement[] stackElements = t.getStackTrace();
				Log.v( tag, String.format("%s Thread[%s:%d] File[%s:L%d]",
						msg, Thread.currentThread().getName(), Thread.currentThread().getId(),
						stackElements[1].getFileName(), stackElements[1].getLineNumber() ) );
			}
		}
		
		/**
		 * Unlike the debug, info and error variants, this logs msg unchanged, with no thread name
		 * or id.
		 */
		public static void verboseThrowable( String tag, String msg, Throwable t ) {
			if( LogFilter.verboseEnabled ) {
				Log.v( tag, msg, t );
			}
		}
		
		public static void warnAt( String tag, String msg ) {
			if( LogFilter.warnEnabled ) {
				Throwable t = new Throwable();
				StackTraceElement[] stackElements = t.getStackTrace();
				Log.w( tag, String.format("%s Thread[%s:%d] File[%s:L%d]",
						msg, Thread.currentThread().getName(), Thread.currentThread().getId(),
						stackElements[1].getFileName(), stackElements[1].getLineNumber() ) );
			}
		}
		
		public static void warnThrowable( String tag, String msg, Throwable t ) {
			if( LogFilter.warnEnabled ) {
				Log.w( tag, msg, t );
			}
		}
		
		/**
		 * Index 2 is the caller's caller. If A calls B and B calls warnCaller, the logged file and
		 * line point into A, where it called B.
		 */
		public static void warnCaller( String tag, String msg ) {
			if( LogFilter.warnEnabled ) {
				Throwable t = new Throwable();
				StackTraceElement[] stackElements = t.getStackTrace();
				Log.w( tag, String.format("%s Thread[%s:%d] File[%s:L%d]",
						msg, Thread.currentThread().getName(), Thread.currentThread().getId(),
						stackElements[2].getFileName(), stackElements[2].getLineNumber() ) );
			}
		}

	static {
		// This runs once, when the class loads, and overwrites the true defaults above.
		// errorEnabled is not touched here, so errors stay on unless something assigns the field.
		verboseEnabled = LogUtil.isLoggable(Log.VERBOSE);
		debugEnabled = LogUtil.isLoggable(Log.DEBUG);
		infoEnabled = LogUtil.isLoggable(Log.INFO);
		warnEnabled = LogUtil.isLoggable(Log.WARN);
	}

}
