-- Schema of the project-management data layer, run by the runtime at start (the Schema setting).
-- Every table keys on the OId column and carries the version column the data objects check.

-- The OId allocator: the next OId not yet handed out.
CREATE TABLE IF NOT EXISTS objectid (
    nextoid DECIMAL(19, 0) NOT NULL
);

CREATE TABLE IF NOT EXISTS Employees (
    oid DECIMAL(19, 0) NOT NULL PRIMARY KEY,
    version INTEGER NOT NULL
);

CREATE TABLE IF NOT EXISTS Projects (
    oid DECIMAL(19, 0) NOT NULL PRIMARY KEY,
    version INTEGER NOT NULL
);

CREATE TABLE IF NOT EXISTS Customers (
    oid DECIMAL(19, 0) NOT NULL PRIMARY KEY,
    version INTEGER NOT NULL,
    CompanyName VARCHAR(255),
    ContactName VARCHAR(255),
    ContactTitle VARCHAR(255),
    Address VARCHAR(255),
    City VARCHAR(255),
    Region VARCHAR(255),
    PostalCode VARCHAR(255),
    Country VARCHAR(255),
    Phone VARCHAR(255),
    Fax VARCHAR(255),
    Email VARCHAR(255),
    Notes VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS PayRates (
    oid DECIMAL(19, 0) NOT NULL PRIMARY KEY,
    version INTEGER NOT NULL,
    Employee DECIMAL(19, 0) NOT NULL REFERENCES Employees (oid),
    Project DECIMAL(19, 0) NOT NULL REFERENCES Projects (oid),
    Rate DOUBLE PRECISION,
    ValidFrom DATE
);

-- Deleting a pay rate deletes its work sheets.
CREATE TABLE IF NOT EXISTS WorkSheets (
    oid DECIMAL(19, 0) NOT NULL PRIMARY KEY,
    version INTEGER NOT NULL,
    PayRate DECIMAL(19, 0) NOT NULL REFERENCES PayRates (oid) ON DELETE CASCADE,
    WorkingDate DATE,
    TimeStarted TIME,
    TimeFinished TIME,
    PersonalComment VARCHAR(200),
    CommentForClient VARCHAR(200)
);
