package com.ez.graphs.jobflow;

import com.ez.mainframe.filters.InputsFilter;

/**
 * The input filter of a job flow graph analysis over one project.
 */
public class JobFlowInputsFilter extends InputsFilter
{
}
