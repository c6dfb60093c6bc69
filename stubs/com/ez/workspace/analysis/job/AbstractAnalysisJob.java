/*
 * Stand-in for the workbench's base class of analysis jobs (the host program that loads this
 * plug-in). The workbench runs the jobs; the stand-in runs none.
 */
package com.ez.workspace.analysis.job;

public abstract class AbstractAnalysisJob
{
}
